package com.elnenor.pro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value cache of the session (token, unique ID, salon ID, ...), kept in the app's
 * SharedPreferences.
 */
public class CacheUtil {
    private static final String SP_NAME = "cache";

    public static String read(Context context, String key) {
        // A missing key reads as "", never null.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void write(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void clearCacheUtil(Context context) {
        // Clears only the "cache" file. AppSharedPrefs' "app" file is left as it is.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
