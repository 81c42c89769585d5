/*
 * Callback for a contact list. An empty result has its own method, separate from success, from
 * failure with an exception, and from login expiry.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.ListContactResponse;

import java.util.ArrayList;

public interface CallbackListContact {
	void onSuccess(ArrayList<ListContactResponse.ListResult> mList);
	void onEmpty();

	void onFailure(Exception e);
	void onLoginExpied();
}
