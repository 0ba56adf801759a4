/*
 * ViewPager2 version of the pager adapter. It can be built from either an activity or a parent
 * fragment. createFragment returns the instance already in the list at that position.
 * setupWithViewPager links a TabLayout through TabLayoutMediator and names the tabs from titles
 * when the counts match.
 */
package com.quamedex.ssbsqidas.kbdwry.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quamedex.ssbsqidas.kbdwry.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {
    private final ArrayList<BaseFragment> fragments;

    /**
     * Optional, and left null by the two-argument constructors; in that case tabs get no text.
     */
    private ArrayList<String> titles;

    public FragmentAdapter2(@NonNull FragmentActivity fragmentActivity, @NonNull ArrayList<BaseFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    public FragmentAdapter2(@NonNull FragmentActivity fragmentActivity, @NonNull ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles = titles;
    }

    public FragmentAdapter2(@NonNull Fragment fragment, @NonNull ArrayList<BaseFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public FragmentAdapter2(@NonNull Fragment fragment, @NonNull ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragment);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Indexes straight into the list, so positions run from 0 to getItemCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public void setupWithViewPager(TabLayout tabLayout, ViewPager2 viewPager2) {
        // Passing true for autoRefresh makes the mediator rebuild the tabs when the adapter's data
        // changes. attach requires this adapter to already be set on viewPager2, or
        // TabLayoutMediator throws.
        new TabLayoutMediator(tabLayout, viewPager2, true, (tab, position) -> bindTabTitle(tab, position)).attach();
    }

    private void bindTabTitle(TabLayout.Tab tab, int position) {
        // When the title and fragment counts differ, tabs are left without text instead of being
        // partly named.
        if (titles != null && titles.size() == fragments.size()) {
            tab.setText(titles.get(position));
        }
    }
}
