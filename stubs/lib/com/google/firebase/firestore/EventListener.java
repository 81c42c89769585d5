// Stand-in for Cloud Firestore (com.google.firebase.firestore), which Maven Central does not serve.
package com.google.firebase.firestore;

/**
 * Receives each new result of a listened query, on the main looper.
 */
public interface EventListener<T> {

    /**
     * Firestore also passes an error.
     */
    void onEvent(T value);
}
