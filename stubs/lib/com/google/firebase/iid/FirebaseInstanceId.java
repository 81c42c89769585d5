// Stand-in for Firebase Instance ID (com.google.firebase.iid), which Maven Central serves only as AndroidX builds.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The push token of this app install: made once, at random, and kept for the process.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    /**
     * New each process, unlike the persisted real token.
     */
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
