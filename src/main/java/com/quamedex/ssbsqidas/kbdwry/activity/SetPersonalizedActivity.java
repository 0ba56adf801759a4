/*
 * Shows a switch set from AdSdkManager's stored state and writes each toggle back through
 * setAdNoticeOpen.
 */
package com.quamedex.ssbsqidas.kbdwry.activity;

import androidx.appcompat.widget.SwitchCompat;

import com.quamedex.ssbsqidas.kbdwry.ad.AdSdkManager;
import com.quamedex.ssbsqidas.kbdwry.base.BaseActivity;

import jzfd.ssbsqidas.kbdwry.R;

/**
 * The personalised-ads switch, kept by AdSdkManager.
 */
public class SetPersonalizedActivity extends BaseActivity {

    @Override
    protected void init() {
        initTopBar("个性化广告设置");
        SwitchCompat switchView = findViewById(R.id.switch_personalized);
        // The checked state is set before the listener is attached, so the initial value does not
        // trigger a write.
        switchView.setChecked(AdSdkManager.isAdNoticeOpen());
        switchView.setOnCheckedChangeListener((button, isChecked) -> AdSdkManager.setAdNoticeOpen(isChecked));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_personalized;
    }
}
