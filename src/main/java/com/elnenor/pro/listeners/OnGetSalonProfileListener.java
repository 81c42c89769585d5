/*
 * Callback for loading a salon profile that extends BaseApiListener. Success passes the profile,
 * failure passes the exception, and onEmpty carries no data.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.SalonProfile;
import com.elnenor.pro.utils.baseview.BaseApiListener;

public interface OnGetSalonProfileListener  extends BaseApiListener {
    public void onSuccess(SalonProfile salonProfile);
    public void onFailure(Exception e);
    public void onEmpty();
}
