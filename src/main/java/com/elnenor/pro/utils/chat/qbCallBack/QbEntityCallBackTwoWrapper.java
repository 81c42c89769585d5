/*
 * Adapts a QuickBlox callback of type T to a wrapped callback of type R, delivering results on the
 * Android main thread. Errors are always posted to the wrapped callback through a shared
 * main-looper Handler. onSuccess does nothing here, so a subclass must convert T to R and call
 * onSuccessInMainThread for the wrapped callback to see a success.
 */
package com.elnenor.pro.utils.chat.qbCallBack;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class QbEntityCallBackTwoWrapper<T, R> implements QBEntityCallback<T> {

    protected QBEntityCallback<R> callback;

    public QbEntityCallBackTwoWrapper(QBEntityCallback<R> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T t, Bundle bundle) {
    }

    @Override
    public void onError(QBResponseException e) {
        onErrorMainThread(e);
    }

    protected void onSuccessInMainThread(R result, Bundle bundle) {
        mainThreadHandler.post(new Runnable() {
            public void run() {
                callback.onSuccess(result, bundle);
            }
        });
    }

    protected void onErrorMainThread(QBResponseException e) {
        mainThreadHandler.post(new Runnable() {
            public void run() {
                callback.onError(e);
            }
        });
    }

    protected static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
}
