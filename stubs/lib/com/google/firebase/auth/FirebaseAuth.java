// Stand-in for Firebase Authentication (com.google.firebase.auth), which Maven Central does not serve.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Email and password accounts held in memory for the process.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, String> passwordsByEmail = new HashMap<>();

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Creates the account, or fails when the email already has one.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (passwordsByEmail.containsKey(email)) {
            // Fails with IllegalStateException here; Firebase Auth fails with
            // FirebaseAuthUserCollisionException.
            source.setException(new IllegalStateException("The email address is already in use by another account."));
        } else {
            passwordsByEmail.put(email, password);
            source.setResult(new AuthResult() {
            });
        }
        return source.getTask();
    }
}
