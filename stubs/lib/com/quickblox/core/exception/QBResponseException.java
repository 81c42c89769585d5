// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.core.exception;

/**
 * A refused QuickBlox request, e.g. an unknown user or a wrong password.
 */
public class QBResponseException extends Exception {

    public QBResponseException(String message) {
        super(message);
    }
}
