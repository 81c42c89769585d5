/*
 * Loads the privacy policy text for PrivacyPolicyFragment, showing a waiting dialog from the
 * request until a callback arrives and handing the text to the fragment's loadData.
 */
package com.elnenor.pro.fragments.FAQ;

import android.app.Dialog;

import com.elnenor.pro.fragments.Nav.PrivacyPolicyFragment;
import com.elnenor.pro.listeners.OnGetFAQListener;
import com.elnenor.pro.utils.Utils;

public class PrivacyPolicyPresenter {

  public static final String TAG = "FAQ Presenter";
  private Dialog waitingDialog;
  private FAQClientIml client;
  private PrivacyPolicyFragment mFragment;


  public PrivacyPolicyPresenter(PrivacyPolicyFragment fr) {
    mFragment = fr;
    waitingDialog = Utils.getWaitingDialog(fr.getActivity());
    client = new FAQClientIml(fr);

  }

  public void refreshData() {
    getPrivacyPolicy();

  }

  public void getPrivacyPolicy(){
    waitingDialog.show();
    client.getPrivacyPolicy(new OnGetFAQListener() {
      @Override
      public void onSuccess(String ret) {
        // loadData runs before dismiss; if it throws, FAQClientIml's catch routes the exception to
        // onFailure below, which still dismisses the dialog.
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
