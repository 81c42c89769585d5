/*
 * Callback for adding contacts. It receives a list of integers on success, a failure without
 * details, or a signal that the login expired.
 */
package com.elnenor.pro.listeners;

import java.util.List;

public interface CallbackAddContact {
	void onSuccess(List<Integer> IntArray);

	void onFailure();

	void onLoginExpied();
}
