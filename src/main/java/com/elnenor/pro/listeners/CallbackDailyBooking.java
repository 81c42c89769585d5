/*
 * Unlike the other callbacks, both methods here return week-view events. The implementer turns the
 * loaded Daily list and month, or a failure, into the events that the caller gets back.
 */
package com.elnenor.pro.listeners;

import com.alamkanak.weekview.WeekViewEvent;
import com.elnenor.pro.models.Daily;

import java.util.List;

public interface CallbackDailyBooking {

	List<? extends WeekViewEvent> onSuccess(List<Daily> mList, int month);
	List<? extends WeekViewEvent> onFailure();
}
