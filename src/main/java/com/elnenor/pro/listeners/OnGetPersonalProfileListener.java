/*
 * Callback delivering a loaded personal profile or the failure exception. It also inherits
 * whatever BaseApiListener declares, so implementers must provide those methods too.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.PersonalProfile;
import com.elnenor.pro.utils.baseview.BaseApiListener;

public interface OnGetPersonalProfileListener extends BaseApiListener {
    public void onSuccess(PersonalProfile personalProfile);
    public void onFailure(Exception e);
}
