/*
 * Untyped result callback: success and failure each pass an Object, and token expiry is a separate
 * signal.
 */
package com.elnenor.pro.utils.baseview;

public interface BaseCallBack {
    void onSuccess(Object o);
    void onFailure(Object o);
    void onTokenExpired();
}
