/*
 * Wraps the TTAdSdk ad SDK. initAds calls init, which runs TTAdSdk.init until a call succeeds
 * (tracked in sdkInitialized) and then calls startSdk, which passes the SDK's start result to the
 * caller's callback. The personalised-ads switch is stored in the "ADNotice" preferences under
 * "isOpen" and defaults to true. buildConfig reads this switch once, at init time. setAdNoticeOpen
 * saves the switch and pushes the new value to the running SDK.
 */
package com.quamedex.ssbsqidas.kbdwry.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quamedex.ssbsqidas.kbdwry.App;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 穿山甲广告 SDK 封装
 */
public class AdSdkManager {

    /**
     * Becomes true only when TTAdSdk.init returns true; a false result leaves it false, so the
     * next initAds call runs init again.
     */
    private static boolean sdkInitialized;

    /**
     * The personal_ads_type entry is taken from the stored switch when this runs, so later changes
     * go through setAdNoticeOpen rather than this builder.
     */
    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                //必填
                .appId(AdConstants.getAppId())
                //允许直接下载的网络状态集合
                .directDownloadNetworkType()
                //个性化广告设置
                .data(buildPersonalAdsJson(isAdNoticeOpen()))
                .useTextureView(true)
                //允许显示通知
                .allowShowNotify(true)
                //debug模式
                .debug(false)
                .supportMultiProcess(false)
                .build();
    }

    private static void init(TTAdSdk.Callback callback) {
        if (!sdkInitialized) {
            sdkInitialized = TTAdSdk.init(App.getContext(), buildConfig());
        }
        startSdk(callback);
    }

    private static void startSdk(TTAdSdk.Callback initCallback) {
        // When the SDK is already ready, success is called at once on the caller's thread and
        // start is not called again.
        if (TTAdSdk.isSdkReady()) {
            if (initCallback != null) {
                initCallback.success();
            }
        } else {
            TTAdSdk.start(new TTAdSdk.Callback() {

                @Override
                public void fail(int code, String message) {
                    if (initCallback != null) {
                        initCallback.fail(code, message);
                    }
                }

                @Override
                public void success() {
                    if (initCallback != null) {
                        initCallback.success();
                    }
                }
            });
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * For example, true gives [{"name":"personal_ads_type","value":"1"}] and false gives the same
     * entry with "0"; if the JSON calls throw, an empty string is returned instead.
     */
    private static String buildPersonalAdsJson(boolean isOpen) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("name", "personal_ads_type");
            object.put("value", isOpen ? "1" : "0");
            jsonArray.put(object);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isAdNoticeOpen() {
        return App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }

    public static void initAds(TTAdSdk.Callback callback) {
        init(callback);
    }

    public static boolean isSdkReady() {
        // Both conditions must hold, so this is false until an init call in this process has
        // returned true.
        return sdkInitialized && TTAdSdk.isSdkReady();
    }

    public static void setAdNoticeOpen(boolean isOpen) {
        App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit().putBoolean("isOpen", isOpen).apply();
        // Only the data entry is sent; apply updates the in-memory preference at once, so
        // isAdNoticeOpen reflects the new value before the disk write finishes.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsJson(isOpen))
                .build());
    }
}
