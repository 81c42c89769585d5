/*
 * Callback for a confirm dialog, with one method for the OK choice and one for Cancel.
 */
package com.elnenor.pro.listeners;

public interface CallbackConfirmDialog {
	void onClickOK();

	void onClickCancel();

}
