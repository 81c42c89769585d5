/*
 * Callbacks for AccInfoPresenter: both profiles together on success, the cause of a failed
 * request, or token expiry.
 */
package com.elnenor.pro.fragments.Nav.view;

import com.elnenor.pro.models.PersonalProfile;
import com.elnenor.pro.models.SalonProfile;
import com.elnenor.pro.utils.baseview.BaseView;

public interface AccInfoView extends BaseView {
    void onGetDataSuccess(final SalonProfile salonProfile, final PersonalProfile personalProfile);
    void onGetDataFailure(Throwable e);
    void onTokenExpired();
}
