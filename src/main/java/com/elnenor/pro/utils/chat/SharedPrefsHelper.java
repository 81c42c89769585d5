package com.elnenor.pro.utils.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chat values in their own shared preferences; Integers stay Integers, anything else is
 * kept as its String, and a null value removes the key.
 */
public class SharedPrefsHelper {
    public static final String SP_NAME = "chat";

    public static void write(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        // Only Integer keeps its type. Long, Boolean and everything else go in as Strings, so read
        // returns them as Strings.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // A null passed to putString removes the key, as the SharedPreferences editor defines.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but reads in this process see the value at once.
        editor.apply();
    }

    /**
     * Values written through this class come back as an Integer or a String. An absent key gives
     * null.
     */
    public static Object read(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getAll().get(key);
    }

    public static boolean hasKey(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).contains(key);
    }

    public static void delete(Context context, String key) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
