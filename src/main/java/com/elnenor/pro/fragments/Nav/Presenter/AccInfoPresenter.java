/*
 * Loads the personal profile and then the salon profile, and passes both to the attached
 * AccInfoView in one success callback. The client is built in setNetworkApi and cleared in
 * onViewDetached, so getData only works between those two calls. Both requests send the same JSON
 * token payload, which is built from the stored OAuth token. A failure or token expiry in either
 * request goes to the view, while an empty salon result reports nothing.
 */
package com.elnenor.pro.fragments.Nav.Presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.elnenor.pro.fragments.AccInfo.AccInfoClient.AccInfoClientIml;
import com.elnenor.pro.fragments.Nav.view.AccInfoView;
import com.elnenor.pro.listeners.OnGetPersonalProfileListener;
import com.elnenor.pro.listeners.OnGetSalonProfileListener;
import com.elnenor.pro.models.PersonalProfile;
import com.elnenor.pro.models.SalonProfile;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.baseview.BasePresenter;
import com.elnenor.pro.utils.network.NetworkApi;

public class AccInfoPresenter extends BasePresenter<AccInfoView> {
    /**
     * Created in setNetworkApi and set to null on detach; getData dereferences it without a null
     * check.
     */
    private AccInfoClientIml client;

    public AccInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public <P extends BasePresenter> P setNetworkApi(@NonNull NetworkApi networkApi) {
        // The client is built before the call to super, so the presenter that super returns can
        // already fetch.
        client = new AccInfoClientIml(networkApi);
        return super.setNetworkApi(networkApi);
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public void onViewDetached() {
        client = null;
    }

    public void getData() {
        // Built once and captured by both callbacks, so both requests carry the same token.
        final String json = SimpleJson.getJsonToken(OauthUtil.getToken(getContext()));

        client.getPersonalProfile(json, new OnGetPersonalProfileListener() {
            @Override
            public void onSuccess(final PersonalProfile personalProfile) {
                // The salon request starts only after the personal profile arrives, which is how
                // the view gets both profiles together.
                client.getSalonProfile(json, new OnGetSalonProfileListener() {
                    @Override
                    public void onSuccess(SalonProfile salonProfile) {
                        getView().onGetDataSuccess(salonProfile, personalProfile);
                    }

                    // An empty salon result sends no callback to the view, so it keeps whatever
                    // state it showed before.
                    @Override
                    public void onEmpty() {

                    }

                    @Override
                    public void onFailure(Exception e) {
                        // The view receives the cause, not the exception itself, so it gets null
                        // when the exception has no cause.
                        getView().onGetDataFailure(e.getCause());
                    }

                    @Override
                    public void onTokenExpired() {
                        getView().onTokenExpired();
                    }
                });

            }

            @Override
            public void onFailure(Exception e) {
                getView().onGetDataFailure(e.getCause());
            }

            @Override
            public void onTokenExpired() {
                getView().onTokenExpired();
            }
        });
    }
}
