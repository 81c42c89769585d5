/*
 * Callback for adding a contact from a detail view. Both success and failure receive the action
 * value back.
 */
package com.elnenor.pro.listeners;

public interface CallbackAddContactFromDetail {
	void onSuccess(int action);

	void onFailure(int action);

	void onLoginExpired();
}
