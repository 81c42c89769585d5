/*
 * Callback for a contact search. It receives the whole response, or an empty result, an exception,
 * or a signal that the login expired.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.SearchContactResponse;

public interface CallbackListSearchContact {
	void onSuccess(SearchContactResponse response);

	void onEmpty();

	void onFailure(Exception e);

	void onLoginExpied();
}
