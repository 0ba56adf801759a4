/*
 * Builds the five main pages and their tab titles, hands them to a pager adapter, and ties the tab
 * strip to the pager so that tabs and pages move together.
 */
package com.quamedex.ssbsqidas.kbdwry.activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamedex.ssbsqidas.kbdwry.adapter.FragmentAdapter;
import com.quamedex.ssbsqidas.kbdwry.base.BaseActivity;
import com.quamedex.ssbsqidas.kbdwry.base.BaseFragment;
import com.quamedex.ssbsqidas.kbdwry.fragment.RecordFragment;
import com.quamedex.ssbsqidas.kbdwry.fragment.SetFragment;
import com.quamedex.ssbsqidas.kbdwry.fragment.TestFragment;
import com.quamedex.ssbsqidas.kbdwry.fragment.WordFragment;
import com.quamedex.ssbsqidas.kbdwry.fragment.WorkFragment;

import java.util.ArrayList;
import java.util.Arrays;

import jzfd.ssbsqidas.kbdwry.R;

/**
 * The launcher: one tab per page. FragmentAdapter is a ViewPager adapter, so each page hears
 * setUserVisibleHint when it is selected.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void init() {
        // Pages and titles match index for index (record, works, documents, media, settings), so
        // adding a page needs a title at the same position.
        ArrayList<BaseFragment> fragments = new ArrayList<>(Arrays.asList(new RecordFragment(),
                new WorkFragment(), new WordFragment(), new TestFragment(), new SetFragment()));
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("录音", "作品", "文档", "媒体", "设置"));
        ViewPager pager = findViewById(R.id.view_pager);
        // The support fragment manager owns the page fragments the adapter serves.
        pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold the view_pager and tab_layout ids, because init looks them up and
        // uses them directly.
        return R.layout.activity_main;
    }
}
