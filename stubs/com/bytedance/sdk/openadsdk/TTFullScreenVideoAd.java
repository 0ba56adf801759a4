// Stand-in for the ad SDK's full-screen video ad type; the stand-in loader never creates one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);
}
