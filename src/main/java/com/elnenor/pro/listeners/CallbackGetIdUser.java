/*
 * Callback that receives a QuickBlox QBUser on success, or a failure signal without details.
 */
package com.elnenor.pro.listeners;

import com.quickblox.users.model.QBUser;

public interface CallbackGetIdUser {
	void onSuccess(QBUser user);

	void onFailure();
}
