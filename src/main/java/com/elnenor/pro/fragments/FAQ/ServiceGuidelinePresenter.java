/*
 * Loads the service guideline text for ServiceGuideLineFragment, showing a waiting dialog during
 * the request and passing the text to loadData on success.
 */
package com.elnenor.pro.fragments.FAQ;

import android.app.Dialog;

import com.elnenor.pro.fragments.Nav.ServiceGuideLineFragment;
import com.elnenor.pro.listeners.OnGetFAQListener;
import com.elnenor.pro.utils.Utils;

public class ServiceGuidelinePresenter {

  public static final String TAG = "FAQ Presenter";
  private Dialog waitingDialog;
  private FAQClientIml client;
  private ServiceGuideLineFragment mFragment;


  public ServiceGuidelinePresenter(ServiceGuideLineFragment fr) {
    mFragment = fr;
    waitingDialog = Utils.getWaitingDialog(fr.getActivity());
    client = new FAQClientIml(fr);

  }

  public void refreshData() {
    getServiceGuideline();

  }

  public void getServiceGuideline(){
    // Neither callback runs when the server returns code 8; that case is handled inside
    // FAQClientIml by the sign-in redirect.
    waitingDialog.show();
    client.getServiceGuidelines(new OnGetFAQListener() {
      @Override
      public void onSuccess(String ret) {
        mFragment.loadData(ret);
        waitingDialog.dismiss();
      }

      @Override
      public void onFailure(Exception e) {
        waitingDialog.dismiss();
        e.printStackTrace();
      }
    });
  }


}
