/*
 * A settings screen whose layout, from getLayoutId, carries seven tappable items. Each tap is
 * routed through viewClick to open another screen, show a message or start a share. refreshAdViews
 * sets the ImageViews qibReal and qibReport visible only when AdGate.isEnabled reports true;
 * otherwise they keep the visibility the layout gives them. SetFragment_ViewBinding wires the
 * fields and click listeners, so the fields are null before binding and after unbind.
 */
package com.quamedex.ssbsqidas.kbdwry.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.ssbsqidas.kbdwry.util.PrefsHelper;
import com.quamedex.ssbsqidas.kbdwry.activity.AboutActivity;
import com.quamedex.ssbsqidas.kbdwry.activity.Authentication;
import com.quamedex.ssbsqidas.kbdwry.activity.CheckIdCardActivity;
import com.quamedex.ssbsqidas.kbdwry.activity.FeedbackActivity;
import com.quamedex.ssbsqidas.kbdwry.activity.PrivacyActivity;
import com.quamedex.ssbsqidas.kbdwry.activity.SetPersonalizedActivity;
import com.quamedex.ssbsqidas.kbdwry.ad.AdFragment;
import com.quamedex.ssbsqidas.kbdwry.ad.AdGate;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.ssbsqidas.kbdwry.R;

public class SetFragment extends AdFragment {

    @BindView(R.id.qib_real)
    ImageView qibReal;
    @BindView(R.id.qib_report)
    ImageView qibReport;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected void refreshAdViews() {
        // This only shows the two views; nothing here hides them again.
        if (AdGate.isEnabled()) {
            qibReal.setVisibility(View.VISIBLE);
            qibReport.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.qib_real, R.id.qib_report,
            R.id.qib_feedback, R.id.qib_about,
            R.id.qib_share, R.id.qib_ad_set,
            R.id.qib_private})
    public void viewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.qib_real:
                // Both name and id must be stored to skip authentication
                PrefsHelper pre = new PrefsHelper(activity, "status");
                String name = pre.getString("name", "");
                String id = pre.getString("id", "");
                // Missing keys read as the empty string. If either value is absent or empty, the
                // user is sent to Authentication.start with 1; only when both are non-empty does
                // CheckIdCardActivity open directly.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                    Authentication.start(activity, 1);
                } else {
                    intent = new Intent(activity, CheckIdCardActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.qib_report:
                // Shows a fixed text anchored to topBar; nothing else happens for this item in the
                // shown code.
                showMessage(topBar, "投诉已受理");
                break;
            case R.id.qib_feedback:
                startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.qib_about:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.qib_share:
               // The share text builds in the app name, read from resources when the item is
               // tapped.
               shareText(context,"这么有趣的APP,赶快搜索"+context.getString(R.string.app_name)+"来下载体验下吧!");
                break;
            case R.id.qib_ad_set:
                   startActivity(new Intent(context, SetPersonalizedActivity.class));
                break;
            case R.id.qib_private:
                PrivacyActivity.start(context,0);
                break;
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent and wraps it in a system chooser titled with the app
     * name. It is static and uses only the Context passed in, so it does not depend on the
     * fragment being attached.
     */
    public static void shareText(Context context, String string) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, string);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set;
    }
}
