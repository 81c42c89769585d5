/*
 * Callback for top-ranked results. Success receives separate lists for day, week and month.
 * Failure receives a code, and there is also a login-expiry signal.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.TopMostResponse;

import java.util.List;

public interface CallbackTopMost {
	void onSuccess(List<TopMostResponse> day, List<TopMostResponse> week, List<TopMostResponse> month);

	void onFailure(int code);

	void onLoginExpired();

}
