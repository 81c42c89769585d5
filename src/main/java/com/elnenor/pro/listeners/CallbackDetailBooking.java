/*
 * Callback for one booking detail. It receives the DetailBooking on success, a failure without
 * details, or a signal that the login expired.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.DetailBooking;

public interface CallbackDetailBooking {
	void onSuccess(DetailBooking detail);

	void onFailure();

	void onLoginExpired();
}
