package com.quamedex.ssbsqidas.kbdwry.activity;

import com.quamedex.ssbsqidas.kbdwry.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.ssbsqidas.kbdwry.R;

/**
 * The ICP filing; its text is the icp_text string the layout shows.
 */
public class IcpActivity extends BaseActivity {

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("ICP备案");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icp;
    }
}
