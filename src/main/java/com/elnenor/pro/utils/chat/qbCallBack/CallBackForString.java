/*
 * Callback reporting success with a string id, or failure with an exception.
 */
package com.elnenor.pro.utils.chat.qbCallBack;

public interface CallBackForString {
    void onSuccess(String id);
    void onFailure(Exception e);
}
