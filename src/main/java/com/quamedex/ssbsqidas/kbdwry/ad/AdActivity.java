/*
 * Subclasses pass two containers to showBanner. Each container is hidden first, and only while
 * AdGate reports ads as enabled is a banner express ad requested for it. The first returned ad is
 * placed in the container, made visible and rendered. Load errors are only logged, so the
 * container stays hidden.
 */
package com.quamedex.ssbsqidas.kbdwry.ad;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quamedex.ssbsqidas.kbdwry.base.BaseActivity;

import java.util.List;

/**
 * A screen that can carry banner ads.
 */
public abstract class AdActivity extends BaseActivity {

    /**
     * Makes two independent requests, one per container, so either may fill without the other.
     */
    protected void showBanner(FrameLayout bannerView, FrameLayout bannerView2) {
        loadBanner(bannerView);
        loadBanner(bannerView2);
    }

    /**
     * The container stays hidden while ads are off and until an ad arrives.
     */
    private void loadBanner(FrameLayout container) {
        // Hiding first means a container filled by an earlier call stays hidden until a new ad
        // arrives.
        container.setVisibility(View.GONE);
        if (!AdGate.isEnabled()) {
            return;
        }
        AdSdkManager.getAdManager().createAdNative(this).loadBannerExpressAd(
                new AdSlot.Builder().setCodeId(AdConstants.BANNER_CODE_ID).build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d("AdActivity", "banner: " + code + " " + message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty result leaves the container hidden, just as an error does.
                        if (ads.isEmpty()) {
                            return;
                        }
                        // Clearing first makes a repeated load replace the previous ad rather than
                        // stack a second one.
                        container.removeAllViews();
                        container.addView(ads.get(0).getExpressAdView());
                        container.setVisibility(View.VISIBLE);
                        // Rendering happens after the ad view is in the visible container.
                        ads.get(0).render();
                    }
                });
    }
}
