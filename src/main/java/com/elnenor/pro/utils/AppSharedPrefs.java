/*
 * Keeps a few user flags and the chosen language in one private preferences file named "app". Each
 * setter writes one key through apply, and each getter reads the same key back with a fixed
 * default, so callers only pair the matching set and get methods.
 */
package com.elnenor.pro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's salon flags and the chosen app language.
 */
public class AppSharedPrefs {
    public static final String SP_NAME = "app";
    public static final String SP_KEY_SALON_OWNER = "salon_owner";
    public static final String SP_KEY_JOINED_SALON = "joined_salon";
    public static final String SP_KEY_CREATE_ACCOUNT_PENDING = "create_account_pending";
    public static final String SP_KEY_REQUEST_PENDING = "request_pending";
    public static final String SP_KEY_LANGUAGE = "language";

    /**
     * Every key in this class shares this single file, so their names must stay distinct.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // apply commits to memory at once and writes to disk later, so a following getter already
        // sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setUserAsSalonOwner(boolean owner, Context context) {
        putBoolean(context, SP_KEY_SALON_OWNER, owner);
    }

    public static boolean isUserAsSalonOwner(Context context) {
        // Like the other flags, this reads false when the key was never written.
        return prefs(context).getBoolean(SP_KEY_SALON_OWNER, false);
    }

    public static void setUserJoinedSalon(boolean joined, Context context) {
        putBoolean(context, SP_KEY_JOINED_SALON, joined);
    }

    public static boolean isUserJoinedSalon(Context context) {
        return prefs(context).getBoolean(SP_KEY_JOINED_SALON, false);
    }

    public static void setCreateAccountPending(boolean pending, Context context) {
        putBoolean(context, SP_KEY_CREATE_ACCOUNT_PENDING, pending);
    }

    public static boolean isCreateAccountPending(Context context) {
        return prefs(context).getBoolean(SP_KEY_CREATE_ACCOUNT_PENDING, false);
    }

    public static void setIsRequestPending(boolean pending, Context context) {
        putBoolean(context, SP_KEY_REQUEST_PENDING, pending);
    }

    public static boolean isRequestPending(Context context) {
        return prefs(context).getBoolean(SP_KEY_REQUEST_PENDING, false);
    }

    public static void setAppLanguage(AppConstant.LANGUAGE language, Context context) {
        // The enum's position is stored, not its language code, so reordering the positions would
        // change what saved values mean.
        prefs(context).edit().putInt(SP_KEY_LANGUAGE, language.getPosition()).apply();
    }

    public static AppConstant.LANGUAGE getAppLanguage(Context context) {
        // A missing key falls back to EN's position, and from maps any position it doesn't know to
        // EN as well: a stored 1 gives VI, a stored 5 gives EN.
        return AppConstant.LANGUAGE.from(prefs(context).getInt(SP_KEY_LANGUAGE, AppConstant.LANGUAGE.EN.getPosition()));
    }
}
