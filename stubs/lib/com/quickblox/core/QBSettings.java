// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.core;

import android.content.Context;

/**
 * Holds the application keys handed to the SDK; the in-memory stand-in needs no server to use
 * them.
 */
public class QBSettings {

    private static QBSettings instance;

    private Context context;
    private String applicationId;
    private String authorizationKey;
    private String authorizationSecret;
    private String accountKey;

    public static synchronized QBSettings getInstance() {
        if (instance == null) {
            instance = new QBSettings();
        }
        return instance;
    }

    public QBSettings init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        this.context = context.getApplicationContext();
        this.applicationId = applicationId;
        this.authorizationKey = authorizationKey;
        this.authorizationSecret = authorizationSecret;
        return this;
    }

    public QBSettings setAccountKey(String accountKey) {
        this.accountKey = accountKey;
        return this;
    }
}
