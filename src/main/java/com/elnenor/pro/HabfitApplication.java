/*
 * Application-wide setup and shared state. onCreate stores the application context in a static
 * field for code that has no Context of its own, starts the Facebook SDK, and then switches the
 * locale to the saved language. The ApiService is created on the first call and reused by every
 * later caller of this instance. A salon first-open flag lives in the private "habfit" preferences
 * file and reads true until something stores a value.
 */
package com.elnenor.pro;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.elnenor.pro.model.ApiService;
import com.elnenor.pro.utils.AppSharedPrefs;
import com.elnenor.pro.utils.Utils;
import com.facebook.FacebookSdk;

/**
 * The application: holds the app context and the sign-in ApiService, initialises the Facebook
 * SDK, whose cache dir every BaseFragment uses, and applies the language chosen in Settings.
 */
public class HabfitApplication extends Application {
    private static final String SP_NAME = "habfit";
    private static final String SP_KEY_FIRST_OPEN_SALON = "first_open_salon";

    /**
     * Null until onCreate runs, so getAppContext returns null if called before then.
     */
    private static Context appContext;
    private ApiService apiService;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        FacebookSdk.sdkInitialize(this);
        Utils.changeLanguage(this, AppSharedPrefs.getAppLanguage(this).getLanguageCode());
    }

    public static Context getAppContext() {
        return appContext;
    }

    public ApiService getApiService() {
        if (apiService == null) {
            apiService = new ApiService();
        }
        return apiService;
    }

    public boolean isFirstOpenSalon() {
        return prefs().getBoolean(SP_KEY_FIRST_OPEN_SALON, true);
    }

    public void setFirstOpenSalon(boolean firstOpenSalon) {
        // apply() writes to disk in the background, but isFirstOpenSalon sees the new value at
        // once.
        prefs().edit().putBoolean(SP_KEY_FIRST_OPEN_SALON, firstOpenSalon).apply();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
