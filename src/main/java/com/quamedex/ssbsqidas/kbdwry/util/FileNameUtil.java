package com.quamedex.ssbsqidas.kbdwry.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class FileNameUtil {
    /** Returns a new object key for each upload: audio/yyyyMMdd/ followed by a dashless UUID. */
    public static String generateFileName() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return "audio/" + day + "/" + UUID.randomUUID().toString().replace("-", "");
    }
}
