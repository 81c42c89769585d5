/*
 * Loads the terms-of-service text for either a TermOfServiceFragment or a
 * TermsAndConditionalsActivity, depending on which constructor built the presenter. Each
 * constructor sets only one of mFragment and mActivity; the success callback checks mActivity
 * first and otherwise uses the fragment. The waiting dialog wraps each request and is dismissed on
 * either callback.
 */
package com.elnenor.pro.fragments.FAQ;

import android.app.Dialog;
import android.util.Log;

import com.elnenor.pro.activities.TermsAndConditionalsActivity;
import com.elnenor.pro.fragments.Nav.TermOfServiceFragment;
import com.elnenor.pro.listeners.OnGetFAQListener;
import com.elnenor.pro.utils.Utils;

public class TermOfServicePresenter {

  public static final String TAG = "FAQ Presenter";
  private Dialog waitingDialog;
  private FAQClientIml client;
  private TermOfServiceFragment mFragment;
  private TermsAndConditionalsActivity mActivity;

  public TermOfServicePresenter(TermOfServiceFragment fr) {
    mFragment = fr;
    // The dialog's context comes from Utils.getTopActivity for the fragment, not from the
    // fragment's own getActivity as in the other presenters.
    waitingDialog = Utils.getWaitingDialog(Utils.getTopActivity(fr));
    client = new FAQClientIml(fr);
  }

  public TermOfServicePresenter(TermsAndConditionalsActivity activity) {
    mActivity = activity;
    waitingDialog = Utils.getWaitingDialog(activity);
    client = new FAQClientIml(activity);
  }

  public void refreshData() {
    getTermOfService();
  }

  public void getTermOfService() {
    waitingDialog.show();
    client.getTermofService(new OnGetFAQListener() {
      @Override
      public void onSuccess(String ret) {

        if(mActivity != null) {
          mActivity.loadData(ret);
          waitingDialog.dismiss();
        } else {
          mFragment.loadData(ret);
          waitingDialog.dismiss();
        }
        Log.d(TAG, "onSuccess: et FAQ");
      }

      @Override
      public void onFailure(Exception e) {
        waitingDialog.dismiss();
        e.printStackTrace();
      }
    });
  }


}
