// Stand-in for Firebase Authentication (com.google.firebase.auth), which Maven Central does not serve.
package com.google.firebase.auth;

/**
 * The outcome of a successful sign-up; the app reads nothing from it.
 */
public interface AuthResult {
}
