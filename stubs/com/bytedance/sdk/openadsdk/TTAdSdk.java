// Stand-in for the ad SDK entry point: a plain replacement that keeps the config and shows no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;
    private static boolean ready;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static synchronized boolean init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return true;
    }

    public static void start(Callback callback) {
        synchronized (TTAdSdk.class) {
            ready = true;
        }
        callback.success();
    }

    public static synchronized boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Changes the init config in place: the new data replaces the old. */
    public static synchronized void updateAdConfig(TTAdConfig update) {
        if (config == null) {
            config = update;
        } else {
            config.setData(update.getData());
        }
    }
}
