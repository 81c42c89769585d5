/*
 * Callback that extends BaseApiListener: success passes a unique ID string, failure passes the
 * exception, and onEmpty takes no argument.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.utils.baseview.BaseApiListener;

public interface OnGetUserUniqueIDListener  extends BaseApiListener {
    public void onSuccess(String uniqueID);
    public void onFailure(Exception e);
    public void onEmpty();
}
