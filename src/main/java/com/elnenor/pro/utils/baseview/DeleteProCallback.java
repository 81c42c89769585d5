/*
 * Result callback with success, error-message and token-expired cases. It does not extend
 * BaseCallBack.
 */
package com.elnenor.pro.utils.baseview;

public interface DeleteProCallback {
    void onDeleteProSuccess();

    void onDeleteProError(String error);

    void onTokenExpired();
}
