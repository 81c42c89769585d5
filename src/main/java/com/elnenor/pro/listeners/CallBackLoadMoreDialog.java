/*
 * Callback for loading chat dialogs. It receives a list of QBDialog on success or an exception on
 * failure.
 */
package com.elnenor.pro.listeners;

import com.quickblox.chat.model.QBDialog;

import java.util.ArrayList;

public interface CallBackLoadMoreDialog {
	void onSuccess(ArrayList<QBDialog> listDialog);

	void onFailure(Exception e);
}
