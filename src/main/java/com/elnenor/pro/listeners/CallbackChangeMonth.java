/*
 * Callback with one method that tells the listener to update, with no arguments.
 */
package com.elnenor.pro.listeners;

public interface CallbackChangeMonth {
	void update();
}
