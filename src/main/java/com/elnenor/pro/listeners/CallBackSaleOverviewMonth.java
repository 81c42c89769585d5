/*
 * Callback for a monthly sales overview. It receives revenue, note and bold text plus chart
 * points, or a failure code, or a signal that the login expired.
 */
package com.elnenor.pro.listeners;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface CallBackSaleOverviewMonth {

	void onSuccessLoading(String revenue, String note, String textBold, List<Entry> points);

	void onFailLoading(int code);
	void onLoginExpied();
}
