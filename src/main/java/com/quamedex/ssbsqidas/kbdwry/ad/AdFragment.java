package com.quamedex.ssbsqidas.kbdwry.ad;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.quamedex.ssbsqidas.kbdwry.base.BaseFragment;

/**
 * A page that shows ads: it refreshes its ad views and runs onFragmentShown each time it is
 * shown, and can put a video ad before an action.
 */
public abstract class AdFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        refreshAdViews();
        onFragmentShown();
    }

    protected void refreshAdViews() {
    }

    protected void onFragmentShown() {
    }

    protected void triggerItemAction() {
        onItemAction();
    }

    protected void onItemAction() {
    }

    /**
     * With ads off, or when no ad comes, onFragmentShown runs at once. A shown ad covers this
     * page, so closing it resumes the page, which runs onFragmentShown.
     */
    protected void showVideoAd() {
        if (!AdGate.isEnabled()) {
            onFragmentShown();
            return;
        }
        AdSdkManager.getAdManager().createAdNative(mActivity).loadFullScreenVideoAd(
                new AdSlot.Builder().setCodeId(AdConstants.VIDEO_CODE_ID).build(),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        onFragmentShown();
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        ad.showFullScreenVideoAd(mActivity);
                    }
                });
    }
}
