/*
 * Fetches the user's unique ID and sets it as the link on GrowClientFragment, showing the
 * fragment's waiting dialog while the request runs. On failure or an empty result, the link
 * becomes an empty string and a snackbar shows an error. On token expiry, the user is sent back to
 * sign in. The static widthImage method computes an image width from the screen width.
 */
package com.elnenor.pro.fragments.Nav.Presenter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.AccInfo.AccInfoClient.AccInfoClientIml;
import com.elnenor.pro.fragments.Nav.GrowClientFragment;
import com.elnenor.pro.listeners.OnGetUserUniqueIDListener;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.network.NetworkApi;

public class GrowClientPresenter {

    private AccInfoClientIml client;
    private GrowClientFragment mFragment;
    private Dialog waitingDialog;

    public static final String TAG = "GrowClientPresenter";

    public GrowClientPresenter(GrowClientFragment fr,NetworkApi networkApi) {

        mFragment=fr;
        client = new AccInfoClientIml(networkApi);
        // The dialog is taken once from the fragment, so the constructor needs a fragment that can
        // already supply it.
        waitingDialog = fr.getWaitingDialog();
    }

    public void refreshData()
    {
        // It is shown before the request, and every callback except onTokenExpired dismisses it.
        waitingDialog.show();

        String json = SimpleJson.getJsonToken(OauthUtil.getToken(mFragment.getContext()));
        client.getUserUniqueID(json, new OnGetUserUniqueIDListener() {
            @Override
            public void onSuccess(String uniqueID) {
                mFragment.setLink(uniqueID);
                waitingDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "onFailure: "+e.getMessage());
                mFragment.setLink("");
                waitingDialog.dismiss();
                Utils.showSnack(mFragment.getString(R.string.error_no_uniqueID), mFragment.getView());
            }

            @Override
            public void onEmpty() {
                waitingDialog.dismiss();
                mFragment.setLink("");
                Utils.showSnack(mFragment.getString(R.string.error_no_uniqueID), mFragment.getView());
            }

            @Override
            public void onTokenExpired() {
                // The waiting dialog is not dismissed on this path.
                Utils.backToSignIn(mFragment.getActivity());
            }
        });

    }

    /**
     * The result is the screen width minus the left/right margin counted twice. For example, a
     * 1080 px screen with a 48 px margin gives 1080 - 96 = 984. getDimension returns pixels, and
     * the cast drops any fraction.
     */
    public static int widthImage(Context context){
        int width = (int) context.getResources().getDimension(R.dimen.distance_left_right);
        int widthScreen = Utils.getScreenWidth(context);
        return  widthScreen - (width * 2);
    }
}
