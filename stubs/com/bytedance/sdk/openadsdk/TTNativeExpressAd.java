// Stand-in for the ad SDK's banner (express) ad type; the stand-in loader never creates one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
