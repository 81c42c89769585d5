/*
 * Receives either the fetched QuickBlox chat dialogs or the exception that stopped the fetch.
 */
package com.elnenor.pro.fragments.DialogInbox;

import com.quickblox.chat.model.QBDialog;

import java.util.List;

public interface InboxCallback {

  void onSuccess(List<QBDialog> inboxItemList);

  void onFailure(Exception e);

}
