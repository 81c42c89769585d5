/*
 * Deletes a QuickBlox chat dialog by id through the shared chat service's group chat manager and
 * relays the asynchronous outcome to a caller-supplied SimpleCallBackResponse.
 */
package com.elnenor.pro.fragments.DialogInbox;

import android.os.Bundle;

import com.elnenor.pro.fragments.Nav.InboxFragment;
import com.elnenor.pro.utils.SimpleCallBackResponse;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBGroupChatManager;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class InboxPresenter {

  InboxFragment fragment;

  public InboxPresenter(InboxFragment fragment) {
    this.fragment = fragment;
  }

  public void deleteDialog(String id, final SimpleCallBackResponse cb){
    QBGroupChatManager groupChatManager = QBChatService.getInstance().getGroupChatManager();
    // The call returns at once; success is forwarded without its payload, and a server error is
    // passed on unchanged as the failure cause.
    groupChatManager.deleteDialog(id, true, new QBEntityCallback<Void>() {
      @Override
      public void onSuccess(Void aVoid, Bundle bundle) {
        cb.onSuccess();
      }

      @Override
      public void onError(QBResponseException e) {
        cb.onFailure(e);
      }
    });
  }

}
