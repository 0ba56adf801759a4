package com.quamedex.ssbsqidas.kbdwry.ad;

/**
 * Ad ids. They are placeholders: this build carries no ad account.
 */
public class AdConstants {
    private static final String APP_ID = "5000000";
    public static final String VIDEO_CODE_ID = "900000001";
    public static final String BANNER_CODE_ID = "900000002";

    public static String getAppId() {
        return APP_ID;
    }
}
