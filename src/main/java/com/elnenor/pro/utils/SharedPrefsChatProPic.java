/*
 * Keeps one picture string per numeric id in the private preference file "chatpropic". The key is
 * the id written as decimal text, so id 42 is stored under "42".
 */
package com.elnenor.pro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsChatProPic {
    public static final String SP_NAME = "chatpropic";

    public static void saveProPic(int id, String pic, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(id + "", pic);
        editor.apply();
    }

    /**
     * Returns null for an id that was never saved. Saving the same id again overwrites its earlier
     * picture.
     */
    public static String getPicByQbId(int id, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(id + "")) {
            Map<String, ?> all = sharedPreferences.getAll();
            return (String) all.get(id + "");
        }
        return null;
    }
}
