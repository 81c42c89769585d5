// Stand-in for GMS Instance ID (com.google.android.gms.iid, play-services-iid), which Maven Central does not serve.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Tokens of this app install, one per sender and scope, made at random on first request and kept
 * for the process.
 */
public class InstanceID {

    private static InstanceID instance;

    private final Map<String, String> tokens = new HashMap<>();

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || scope == null) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = authorizedEntity + "|" + scope;
        if (!tokens.containsKey(key)) {
            // A random id kept only in memory for the process, where GMS gets tokens from Google
            // servers.
            tokens.put(key, UUID.randomUUID().toString());
        }
        return tokens.get(key);
    }
}
