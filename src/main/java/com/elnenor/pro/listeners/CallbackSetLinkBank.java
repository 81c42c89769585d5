/*
 * Callback for setting a linked bank account, with success, failure and login-expiry signals that
 * carry no data.
 */
package com.elnenor.pro.listeners;

public interface CallbackSetLinkBank {
	void onSuccess();

	void onFailure();

	void onLoginExpied();
}
