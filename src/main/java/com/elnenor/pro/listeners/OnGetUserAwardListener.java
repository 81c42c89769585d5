/*
 * Callback for loading user awards that extends BaseApiListener. Success passes the list, failure
 * passes the exception, and onEmpty carries no data.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.UserAward;
import com.elnenor.pro.utils.baseview.BaseApiListener;

import java.util.ArrayList;

public interface OnGetUserAwardListener  extends BaseApiListener {
    public void onSuccess(ArrayList<UserAward> userAwardList);
    public void onFailure(Exception e);
    public void onEmpty();
}
