/*
 * Callback for updating a contact. It gets a plain success signal, a failure code, or a signal
 * that the login expired.
 */
package com.elnenor.pro.listeners;

public interface CallbackUpdateContact {
	void onSuccess();

	void onFailure(int code);

	void onLoginExpied();
}
