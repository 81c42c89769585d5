// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;

/**
 * Receives the answer of a QuickBlox request; the stand-in calls it on the main looper.
 */
public interface QBEntityCallback<T> {

    void onSuccess(T result, Bundle params);

    void onError(QBResponseException e);
}
