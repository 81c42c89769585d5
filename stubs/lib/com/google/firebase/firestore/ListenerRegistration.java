// Stand-in for Cloud Firestore (com.google.firebase.firestore), which Maven Central does not serve.
package com.google.firebase.firestore;

/**
 * Handle of a snapshot listener; remove stops it.
 */
public interface ListenerRegistration {

    void remove();
}
