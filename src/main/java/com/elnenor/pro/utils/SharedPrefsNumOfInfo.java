/*
 * Keeps one number, stored as text rather than as an integer, in the private preference file
 * "numofinfo" under the key "num". Each save replaces the earlier value.
 */
package com.elnenor.pro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsNumOfInfo {
    public static final String SP_NAME = "numofinfo";
    public static final String SP_KEY_NUM = "num";

    public static void saveNum(String num, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SP_KEY_NUM, num);
        editor.apply();
    }

    /**
     * Returns null until saveNum has run at least once. The stored text is returned as it was
     * given and is never parsed.
     */
    public static String getNum(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(SP_KEY_NUM)) {
            Map<String, ?> all = sharedPreferences.getAll();
            return (String) all.get(SP_KEY_NUM);
        }
        return null;
    }
}
