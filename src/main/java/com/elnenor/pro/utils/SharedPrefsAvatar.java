/*
 * Saves one avatar string in the private preference file "avatar" under a single fixed key, and
 * reads it back. The value lasts across app restarts, and each save replaces the one before.
 */
package com.elnenor.pro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsAvatar {
    public static final String SP_NAME = "avatar";
    public static final String SP_KEY_AVATAR = "qb_ava";

    public static void saveAvatar(String avatar, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SP_KEY_AVATAR, avatar);
        editor.apply();
    }

    /**
     * Returns null when nothing was ever saved. Otherwise it reads the value from the getAll() map
     * and casts it to String.
     */
    public static String getAvatar(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(SP_KEY_AVATAR)) {
            Map<String, ?> all = sharedPreferences.getAll();
            return (String) all.get(SP_KEY_AVATAR);
        }
        return null;
    }
}
