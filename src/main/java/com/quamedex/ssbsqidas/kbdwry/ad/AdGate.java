package com.quamedex.ssbsqidas.kbdwry.ad;

import android.os.Handler;
import android.os.Looper;

import com.quamedex.ssbsqidas.kbdwry.entity.AdConfigModel;
import com.quamedex.ssbsqidas.kbdwry.entity.ApiConfig;
import com.quamedex.ssbsqidas.kbdwry.util.HttpUtils;

/**
 * Whether ads are on. Closed until the config reply opens it, and closed when the request fails.
 */
public class AdGate {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Asks the API for the app's config off the main thread. A reply with SUCCESSCODE that leaves
     * both closeAd and vacation at 0 opens the gate, and the ad SDK is then started.
     */
    public static void load() {
        enabled = false;
        new Thread(() -> {
            try {
                AdConfigModel model = HttpUtils.getJson(ApiConfig.url(ApiConfig.queryConfigByKey), AdConfigModel.class);
                if (model != null && model.getCode() == AdConfigModel.SUCCESSCODE
                        && model.getCloseAd() == 0 && model.getVacation() == 0) {
                    enabled = true;
                    new Handler(Looper.getMainLooper()).post(() -> AdSdkManager.initAds(null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
