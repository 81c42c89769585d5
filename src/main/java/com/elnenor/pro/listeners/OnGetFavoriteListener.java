/*
 * Listener for loading favorites. Failure receives a code, an associated user id and an exception
 * together.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.Portfolio;

import java.util.ArrayList;

public interface OnGetFavoriteListener {
	void onSuccess(ArrayList<Portfolio> list);

	void onFailure(int code, String associateUserId, Exception ex);
}
