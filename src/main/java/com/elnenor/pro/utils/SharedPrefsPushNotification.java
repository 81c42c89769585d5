/*
 * Maps each numeric id to a device token string in the private preference file
 * "push_notification". The key is the id's decimal text, and the latest save for an id wins.
 */
package com.elnenor.pro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsPushNotification {
    public static final String SP_NAME = "push_notification";

    public static void saveTokenDevice(int id, String token, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(id + "", token);
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new token. A read right after this save therefore sees it.
        editor.apply();
    }

    public static String getTokenDeviceByQbId(int id, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(id + "")) {
            Map<String, ?> all = sharedPreferences.getAll();
            return (String) all.get(id + "");
        }
        return null;
    }
}
