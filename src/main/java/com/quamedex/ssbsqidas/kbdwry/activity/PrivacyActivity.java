/*
 * Started through start with a type extra. It shows a loading tip, fetches the policy text on a
 * background thread, and then shows either the fetched text or an error message back on the UI
 * thread. The same type value picks both the title and the API query.
 */
package com.quamedex.ssbsqidas.kbdwry.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quamedex.ssbsqidas.kbdwry.base.BaseActivity;
import com.quamedex.ssbsqidas.kbdwry.entity.ApiConfig;
import com.quamedex.ssbsqidas.kbdwry.entity.PolicyModel;
import com.quamedex.ssbsqidas.kbdwry.util.HttpUtils;

import jzfd.ssbsqidas.kbdwry.R;

/**
 * Shows the user agreement (type 1) or the privacy policy (type 0), fetched from the API.
 */
public class PrivacyActivity extends BaseActivity {

    /**
     * Any type other than 1 is titled as the privacy policy, but the raw value is still sent to
     * the API.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // A missing extra defaults to 0, the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        initTopBar(type == 1 ? "用户协议" : "隐私政策");
        TextView content = findViewById(R.id.tv_content);
        showLoading("加载中");
        new Thread(() -> {
            // This fallback text stays when the request throws or when the reply lacks the success
            // code or obj.
            String text = "获取失败，请检查网络后重试";
            try {
                PolicyModel model = HttpUtils.getJson(ApiConfig.url(ApiConfig.getPolicyInfo) + "?type=" + type, PolicyModel.class);
                if (model.code == PolicyModel.SUCCESSCODE && model.obj != null) {
                    text = model.obj.privContent;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // text is reassigned above, so it is copied to a local that is never reassigned, which
            // lets the UI lambda capture it.
            String shown = text;
            runOnUiThread(() -> {
                hideLoading();
                content.setText(shown);
            });
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }
}
