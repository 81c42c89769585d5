/*
 * Callback that extends BaseApiListener and has four outcomes: onSuccess, onFailure, onEmpty and
 * onExisted. Only onFailure carries an argument.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.utils.baseview.BaseApiListener;

public interface OnUpdateUniqueID  extends BaseApiListener {
    public void onSuccess();
    public void onFailure(Exception e);
    public void onEmpty();
    public void onExisted();
}
