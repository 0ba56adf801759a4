/*
 * Displays the name and ID number saved by Authentication.submitAuth, reading the keys "name" and
 * "id" from the "status" preferences. Missing entries show as empty text after the labels.
 */
package com.quamedex.ssbsqidas.kbdwry.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quamedex.ssbsqidas.kbdwry.util.PrefsHelper;
import com.quamedex.ssbsqidas.kbdwry.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.ssbsqidas.kbdwry.R;

public class CheckIdCardActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;

    private void onBackClick(View view) {
        finish();
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void init() {
        topbar.setTitle("实名查看");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        // The file name and the keys must stay in step with Authentication.submitAuth, or this
        // screen shows blanks.
        PrefsHelper h = new PrefsHelper(activity, "status");
        tvName.setText("姓名：" + h.getString("name", ""));
        tvId.setText("身份证号码：" + h.getString("id", ""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check;
    }
}
