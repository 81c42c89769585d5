/*
 * Adds an error case, carrying only a message string, to the base callback.
 */
package com.elnenor.pro.utils.baseview;

public interface BaseCallBack2 extends BaseCallBack{
    void onError(String message);
}
