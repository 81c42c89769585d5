/*
 * Loads the FAQ text for FAQFragment: it shows a blocking waiting dialog, requests the text
 * through FAQClientIml and passes the result to the fragment's loadData. A failure only dismisses
 * the dialog and prints the stack trace, so the fragment receives nothing on error.
 */
package com.elnenor.pro.fragments.FAQ;

import android.app.Dialog;

import com.elnenor.pro.fragments.Nav.FAQFragment;
import com.elnenor.pro.listeners.OnGetFAQListener;
import com.elnenor.pro.utils.Utils;

public class FAQPresenter {

  public static final String TAG = "FAQ Presenter";
  private Dialog waitingDialog;
  private FAQClientIml client;
  private FAQFragment mFragment;


  public FAQPresenter(FAQFragment fr) {
    mFragment = fr;
    waitingDialog = Utils.getWaitingDialog(fr.getActivity());
    client = new FAQClientIml(fr);

  }

  public void refreshData() {
    getFAQ();

  }

  public void getFAQ(){
    waitingDialog.show();
    client.getFAQ(new OnGetFAQListener() {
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
