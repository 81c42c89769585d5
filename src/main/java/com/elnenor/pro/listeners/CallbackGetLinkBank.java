/*
 * Callback for linked bank account data. It receives an InforBankAccount on success, a failure, or
 * a signal that the login expired.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.InforBankAccount;

public interface CallbackGetLinkBank {
	void onSuccess(InforBankAccount account);

	void onFailure();

	void onLoginExpied();
}
