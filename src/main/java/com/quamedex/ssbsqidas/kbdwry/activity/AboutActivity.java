/*
 * Shows the about screen: a top bar with a black title and a back button, a fixed version label,
 * and four tappable views. Two of them open PrivacyActivity with type 1 or 0, and the other two
 * open IcpActivity.
 */
package com.quamedex.ssbsqidas.kbdwry.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.ssbsqidas.kbdwry.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.ssbsqidas.kbdwry.R;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The four ids listed here must match the cases below, because the binding class attaches this
     * one method to each of them.
     */
    @OnClick({R.id.qib_user, R.id.qib_private, R.id.tv_icp, R.id.tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qib_user:
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.qib_private:
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.tv_icp:
            case R.id.tv:
                startActivity(new Intent(context, IcpActivity.class));
                break;
        }
    }


    @Override
    protected void init() {
        topBar.setTitle("关于我们").setTextColor(Color.BLACK);
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_right_image).
                setOnClickListener(this::onBackClick);
        // This is a fixed string and is not read from the package info.
        version.setText("V1.0.2");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
