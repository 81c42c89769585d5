/*
 * Listener for an API call with no result value. The onTokenExpired method that SettingPresenter
 * overrides comes from BaseApiListener.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.utils.baseview.BaseApiListener;

public interface OnCallApiListener extends BaseApiListener {

    public void onSuccess();

    public void onFailure(Exception e);
}
