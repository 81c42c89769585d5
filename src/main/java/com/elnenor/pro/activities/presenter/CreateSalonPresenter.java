/*
 * Sends a create-salon request. It builds a JSON body from the stored token and the form fields,
 * posts it through the account-info client, and reports the outcome to a View callback supplied by
 * the caller. The waiting dialog is shown for the call and hidden on every outcome. Token expiry
 * goes back to sign-in instead of notifying the view.
 */
package com.elnenor.pro.activities.presenter;

import android.app.Dialog;

import com.elnenor.pro.activities.CreateSalonActivity;
import com.elnenor.pro.fragments.AccInfo.AccInfoClient.AccInfoClientIml;
import com.elnenor.pro.fragments.PhotoLib.BaseUploadPhoto;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseCallBack;

public class CreateSalonPresenter extends BaseUploadPhoto {
    private View mView;
    //waiting dialog
    public Dialog waitingDialog;
    //    AccInfoClient's object
    public AccInfoClientIml client;

    public CreateSalonPresenter(CreateSalonActivity activity,View view) {
        super(activity);
        mView  = view;
        //dialog wait
        waitingDialog = activity.getWaitingDialog();
        //API client
        client = new AccInfoClientIml(activity.getNetworkAPI());
    }

    public void createSalon(String salonName,String salonAddress,String contactPhoneNumber){
        //active show dialog
        showDialog();
        //json get from string params
        String json = SimpleJson.getJsonCreateSalon(OauthUtil.getToken(getContext()),salonName,salonAddress,contactPhoneNumber);
        //call api create salon

        client.createSalon(json, new BaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A null success payload still hides the dialog but sends no callback to the view.
                if (data != null) {
                    mView.onCreateSalonSuccess(data);
                }
                //deactive show dialog
                hideDialog();
            }

            @Override
            public void onFailure(Object data) {
                mView.onCreateSalonError();
                //deactive show dialog
                hideDialog();
            }

            @Override
            public void onTokenExpired() {
                //deactive show dialog
                hideDialog();
                //back to sign in screen
                Utils.backToSignIn(getActivity());
            }
        });
    }
    //active show dialog
    private void showDialog(){
        // The isShowing checks here and in hideDialog mean repeated show or hide calls do nothing
        // extra.
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }
    //deactive show dialog
    private void hideDialog(){
        if (waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Implemented by the screen. Each request makes at most one of these calls. Neither is called
     * on token expiry or on success with null data.
     */
    public interface View{

        void onCreateSalonSuccess(Object data);
        void onCreateSalonError();
    }
}
