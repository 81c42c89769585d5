/*
 * Listener for a password change, adding success and failure with an exception to BaseApiListener.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.utils.baseview.BaseApiListener;

public interface OnChangePasswordListener extends BaseApiListener {

    void onSuccess();
    void onFailure(Exception e);
}
