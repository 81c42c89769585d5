/*
 * Callback for a booking status change. A failed change has its own method, separate from a
 * failure with an exception.
 */
package com.elnenor.pro.listeners;

public interface CallbackStatusBooking {
	void onSuccess();

	void onFailure(Exception e);

	void onLoginExpired();

	void onChangeFailed();
}
