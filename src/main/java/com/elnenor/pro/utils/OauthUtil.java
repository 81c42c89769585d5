/*
 * Keeps the signed-in user's token, full name and user name in CacheUtil under three fixed keys,
 * so each getter returns whatever CacheUtil holds from the matching setter's last write.
 */
package com.elnenor.pro.utils;

import android.content.Context;

public class OauthUtil {

	/**
	 * Each getter and setter pair must use the same key; renaming one leaves values stored earlier
	 * unreachable.
	 */
	private final static String KEY_TOKEN = "TOKEN";
	private final static String KEY_FULLNAME = "FULLNAME";
	private final static String KEY_USERNAME = "USERNAME";

	public static String getToken(Context context) {
		return CacheUtil.read(context, KEY_TOKEN);
	}

	public static void setToken(Context context, String token) {
		CacheUtil.write(context, KEY_TOKEN, token);
	}

	public static void setFullName(Context context, String fullName) {
		CacheUtil.write(context, KEY_FULLNAME, fullName);
	}

	public static String getFullName(Context context) {
		return CacheUtil.read(context, KEY_FULLNAME);
	}

	public static String getUserName(Context context) {
		return CacheUtil.read(context, KEY_USERNAME);
	}

	public static void setUserName(Context context, String userName) {
		CacheUtil.write(context, KEY_USERNAME, userName);
	}
}
