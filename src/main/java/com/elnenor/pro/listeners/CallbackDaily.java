/*
 * Callback for daily data. It receives a list of ResultSet items with a code, or a failure code,
 * or a signal that the login expired.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.DailyResponse;

import java.util.List;

public interface CallbackDaily {

	void onSuccess(List<DailyResponse.ResultSet> mLists, int code);

	void onFailure(int code);

	void onLoginExpied();
}
