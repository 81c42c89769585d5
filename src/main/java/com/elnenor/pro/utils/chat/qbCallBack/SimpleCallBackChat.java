/*
 * Callback reporting only success or failure, with the exception on failure.
 */
package com.elnenor.pro.utils.chat.qbCallBack;

public interface SimpleCallBackChat {
    void onSuccess();
    void onFailure(Exception e);
}
