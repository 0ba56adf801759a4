// Stand-in for the ad SDK entry point: a plain replacement that keeps the config and shows no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

    /** Changes the init config in place: new data entries replace entries of the same name. */
    public static synchronized void updateAdConfig(TTAdConfig update) {
        if (config == null) {
            config = update;
        } else if (update.getData() != null) {
            config.setData(merge(config.getData(), update.getData()));
        }
    }

    private static String merge(String current, String update) {
        try {
            JSONArray out = new JSONArray(current == null || current.isEmpty() ? "[]" : current);
            JSONArray in = new JSONArray(update);
            for (int i = 0; i < in.length(); i++) {
                JSONObject item = in.getJSONObject(i);
                for (int j = out.length() - 1; j >= 0; j--) {
                    if (item.optString("name").equals(out.getJSONObject(j).optString("name"))) {
                        out.remove(j);
                    }
                }
                out.put(item);
            }
            return out.toString();
        } catch (JSONException e) {
            return update;
        }
    }
}
