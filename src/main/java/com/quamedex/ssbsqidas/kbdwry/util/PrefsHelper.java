/*
 * Reads and writes string values in a private SharedPreferences file chosen by name; writes go
 * through apply, which returns before the value reaches disk.
 */
package com.quamedex.ssbsqidas.kbdwry.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one named preferences file.
 */
public class PrefsHelper {
    private final SharedPreferences prefs;

    public PrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
