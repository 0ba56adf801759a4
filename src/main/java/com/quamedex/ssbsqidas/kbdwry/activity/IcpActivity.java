package com.quamedex.ssbsqidas.kbdwry.activity;

import com.quamedex.ssbsqidas.kbdwry.base.BaseActivity;

import jzfd.ssbsqidas.kbdwry.R;

/**
 * The ICP filing; its text is the icp_text string the layout shows.
 */
public class IcpActivity extends BaseActivity {

    @Override
    protected void init() {
        initTopBar("ICP备案");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icp;
    }
}
