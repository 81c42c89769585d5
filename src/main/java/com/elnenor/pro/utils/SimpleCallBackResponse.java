/*
 * Callback with no result value: it reports either success or a failure that carries the
 * exception.
 */
package com.elnenor.pro.utils;

public interface SimpleCallBackResponse {
    void onSuccess();

    void onFailure(Exception e);
}
