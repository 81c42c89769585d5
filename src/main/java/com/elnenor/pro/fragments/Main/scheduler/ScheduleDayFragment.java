/*
 * Shows one day of bookings in a CustomWeekView, with a title and previous/next buttons that move
 * the displayed day. Each move calls getTimeTitleAfterclick, which resets isFromServer and calls
 * onMonthChange; that method requests the day from DailyPresenter unless the same date is already
 * pending, and returns the stored events filtered for the widget. onSuccess drops cancelled
 * bookings, gives overlapping bookings a shared id, turns them into coloured WeekViewEvents and,
 * through setEvent, marks the data as loaded and redraws. Tapping an event opens one booking or a
 * list of the bookings that share its id.
 */
package com.elnenor.pro.fragments.Main.scheduler;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.DetailBookingActivity;
import com.elnenor.pro.activities.ListBookingActivity;
import com.elnenor.pro.fragments.Main.presenter.ConvertTime;
import com.elnenor.pro.fragments.Main.presenter.CustomWeekView;
import com.elnenor.pro.fragments.Main.presenter.DailyPresenter;
import com.elnenor.pro.listeners.CallbackChangeMonth;
import com.elnenor.pro.listeners.CallbackDaily;
import com.elnenor.pro.models.DailyResponse;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One instance serves as the widget's click, long-press and month listener and as the
 * CallbackDaily for its own requests.
 */
public class ScheduleDayFragment extends Fragment implements WeekView.EventClickListener, MonthLoader.MonthChangeListener, WeekView.EventLongPressListener, WeekView.EmptyViewLongPressListener, CallbackDaily {
	private final String TAG = "ScheduleDayFragment";
	CallbackChangeMonth cb;
	private CustomFontTextView tvTitleDate, tvTitleTime;
	private RelativeLayout tvBtnNext;
	private RelativeLayout tvBtnPrevious;
	/**
	 * False means the next onMonthChange must request data; setEvent sets it true once a reply has
	 * been applied.
	 */
	private boolean isFromServer;
	private CustomWeekView mWeekView;
	/**
	 * Whether the day loaded last was the final day of its month; onMonthChange fetches again when
	 * the shown day is a month end and this is false.
	 */
	private boolean isEndOfMonth;

	private Dialog loading;
	private Date mDate;
	/**
	 * Date of the request in flight, null when none, so repeated onMonthChange calls for the same
	 * day do not start duplicate requests.
	 */
	private Date pendingDate;


	private List<DailyResponse.ResultSet> dailies = new ArrayList<>();
	/**
	 * Events built from the last reply; onEventClick and onMonthChange read them, and onSuccess
	 * replaces the list.
	 */
	private List<WeekViewEvent> events = new ArrayList<>();

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_schedule_day, container, false);
		getControl(view);
		// Sizes are converted from 8 dp and 12 sp into pixels for the current display density.
		mWeekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
		mWeekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
		mWeekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
		mWeekView.setOnEventClickListener(this);
		mWeekView.setMonthChangeListener(this);
		mWeekView.setEventLongPressListener(this);
		mWeekView.setEmptyViewLongPressListener(this);
		mWeekView.setDisplayHeader(false);
		mWeekView.setDivideInHour(4);
		mWeekView.setColorGrid(getResources().getColor(R.color.detail));
		mWeekView.setColorHeaderText(getResources().getColor(R.color.detail));
		mWeekView.setEventTextColor(getResources().getColor(R.color.BlackFonts));
		mWeekView.setDetailEventTextColor(getResources().getColor(R.color.detail));
		mWeekView.setModeFullScreen(true);
		// Listeners and the interpreter are set before getTimeTitleAfterclick, which calls
		// onMonthChange directly and then redraws.
		setupDateTimeInterpreter(true);
		getTimeTitleAfterclick();
		clickButtom();
		return view;
	}

	private void getControl(View view) {
		tvBtnNext = (RelativeLayout) view.findViewById(R.id.tvBtnRightWeekSchedule);
		tvBtnPrevious = (RelativeLayout) view.findViewById(R.id.tvBtnLeftWeekSchedule);
		tvTitleTime = (CustomFontTextView) view.findViewById(R.id.vtTimeInWeekSchedule);
		tvTitleDate = (CustomFontTextView) view.findViewById(R.id.vtDateInWeekSchedule);
		mWeekView = (CustomWeekView) view.findViewById(R.id.weekView);
	}

	private boolean isSameDay(Calendar dayOne, Calendar dayTwo) {
		// Day of year alone repeats every year, so the year is compared too.
		return dayOne.get(Calendar.YEAR) == dayTwo.get(Calendar.YEAR) &&
				dayOne.get(Calendar.DAY_OF_YEAR) == dayTwo.get(Calendar.DAY_OF_YEAR);
	}

	private void getTimeTitleAfterclick() {
		Calendar newCalendar = mWeekView.getmCalendarSchedule();
		Calendar today = Calendar.getInstance();
		String nameOfDate = ConvertTime.formatNameOfDatePure.format(newCalendar.getTime());
		String dateTile = ConvertTime.formatMonthPure.format(newCalendar.getTime()) + " " + ConvertTime.getDayOfMonthSuffix(newCalendar.get(Calendar.DAY_OF_MONTH)) + " - " + String.valueOf(newCalendar.get(Calendar.YEAR));
		tvTitleDate.setText(isSameDay(today, newCalendar) ? "Today - " + nameOfDate : nameOfDate);
		tvTitleTime.setText(dateTile);
		// Reset so that the onMonthChange call below fetches the newly shown day instead of only
		// filtering old events.
		isFromServer = false;
		onMonthChange(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH));
		mWeekView.notifyDatasetChanged();
	}

	private void clickButtom() {
		tvBtnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWeekView.changeTime(1);
				getTimeTitleAfterclick();

			}
		});
		tvBtnPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWeekView.changeTime(-1);
				getTimeTitleAfterclick();

			}
		});
	}

	private void setupDateTimeInterpreter(final boolean shortDate) {
		mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
			@Override
			public String interpretDate(Calendar date) {
				SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
				String weekday = weekdayNameFormat.format(date.getTime());
				SimpleDateFormat format = new SimpleDateFormat(" M/d", Locale.getDefault());

				// Short form keeps only the first letter of the weekday name.
				if (shortDate)
					weekday = String.valueOf(weekday.charAt(0));
				// The weekday part is upper-cased and followed by month and day without leading
				// zeros.
				return weekday.toUpperCase() + format.format(date.getTime());
			}

			@Override
			public String interpretTime(int hour) {
				// This fragment passes true, so hours show as bare numbers; the long form maps 0
				// to "12 AM" and 13 to "1 PM".
				return shortDate ? String.valueOf(hour) : hour > 11 ? (hour - 12) + " PM" : (hour == 0 ? "12 AM" : hour + " AM");
			}
		});
	}

	@Override
	public void onEmptyViewLongPress(Calendar time) {
		Toast.makeText(getActivity(), "Empty view long pressed: " + getEventTitle(time), Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onEventClick(WeekViewEvent event, RectF eventRect) {
		long endTime = event.getEndTime().getTimeInMillis();
		long startTime = event.getStartTime().getTimeInMillis();
		int count = 0;
		List<WeekViewEvent> eventsListInMonth = new ArrayList<>();
		// Events sharing this id (see the overlap pass in onSuccess) are merged into one span from
		// the earliest start to the latest end.
		for (int i = 0; i < events.size(); i++) {
			if (event.getId() == events.get(i).getId()) {
				count++;
				if (startTime > events.get(i).getStartTime().getTimeInMillis()) {
					startTime = events.get(i).getStartTime().getTimeInMillis();
				}
				if (endTime < events.get(i).getEndTime().getTimeInMillis()) {
					endTime = events.get(i).getEndTime().getTimeInMillis();
				}
			}
		}
		// A single match opens that booking's detail; several matches, or none when the tapped
		// event is not in the list, open the booking list with the merged span and the tapped
		// start.
		if (count != 1) {
			Intent intent = new Intent(getActivity().getBaseContext(), ListBookingActivity.class);
			intent.putExtra("message_type", getResources().getString(R.string.day));
			intent.putExtra("message", event.getStartTime().getTimeInMillis());
			intent.putExtra("startTime", startTime);
			intent.putExtra("endTime", endTime);
			getActivity().startActivity(intent);
		} else {
			Intent i = new Intent(getActivity(), DetailBookingActivity.class);
			i.putExtra("ID_DETAIL_BOOKING", event.getId());
			getActivity().startActivity(i);
		}
	}

	@Override
	public void onEventLongPress(WeekViewEvent event, RectF eventRect) {
		Toast.makeText(getActivity(), "Long pressed event: " + event.getName(), Toast.LENGTH_SHORT).show();
	}


	@Override
	public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
		Log.d("on_month_change", 1 + "");
		mDate = mWeekView.getmCalendarSchedule().getTime();
		Log.d("date_change", mDate.toString());
		Calendar calendar = mWeekView.getmCalendarSchedule();
		boolean endMonth;
		if (calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
			endMonth = true;
		else
			endMonth = false;
		// A request starts when data is not yet loaded, or when the shown day is a month end and
		// the last load was not, and in both cases only if this date is not already pending;
		// equals on a null pendingDate is false, so no pending request never blocks. After a tap
		// on next, isFromServer is false and one fetch starts; the widget's later calls find
		// pendingDate equal before the reply, or isFromServer true after it, and only filter.
		if (((!isFromServer) || ((endMonth && (!isEndOfMonth)))) && !mDate.equals(pendingDate)) {
			// The previous dialog is closed first because the field is about to be replaced and
			// the old one could no longer be dismissed.
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
			}
			loading = Utils.getWaitingDialog(Utils.getTopActivity(this));
			Log.d("checkloading", "scheduleday");
			ScheduleDayFragment myFragment = (ScheduleDayFragment) getFragmentManager().findFragmentByTag(getResources().getString(R.string.day));
			// The dialog is shown only when the fragment registered under the day tag is visible,
			// though the request starts regardless.
			if (myFragment != null && myFragment.isVisible()) {
				loading.show();
			}
			DailyPresenter dailyPresenter = new DailyPresenter();
			// Set before the request so calls made while it runs see it as pending.
			pendingDate = mDate;
			dailyPresenter.getDataOfDay(getActivity(), mDate, this);
		}
		List<WeekViewEvent> newEvents = new ArrayList<>();

		// Returns the stored events that CustomWeekView.eventMatches accepts for the requested
		// year and month; the result is empty until a reply arrives.
		for (int i = 0; i < events.size(); i++) {
			if (mWeekView.eventMatches(events.get(i), newYear, newMonth)) {
				newEvents.add(events.get(i));
			}
		}
		return newEvents;
	}

	/**
	 * Get event title.
	 *
	 * @param time start calendar
	 * @return title of event.
	 */
	protected String getEventTitle(Calendar time) {
		// Calendar months start at 0, hence the + 1; hour 9, minute 5, month index 2 and day 14
		// give "Event of 09:05 3/14".
		return String.format("Event of %02d:%02d %s/%d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onSuccess(List<DailyResponse.ResultSet> dailyList, int totalPage) {
		// Cleared first so a later return to this date can request again.
		pendingDate = null;
		if (isAdded()) {
			int colorNomal = ContextCompat.getColor(getContext(), R.color.EventBackground);
			int colorFavorite = ContextCompat.getColor(getContext(), R.color.EventFavoriteBackground);
			Calendar nowSechudule = mWeekView.getmCalendarSchedule();
			dailies = new ArrayList<>();
			Log.d(TAG, "start size=" + dailyList.size());
			for (DailyResponse.ResultSet r : dailyList) {
				// Cancelled bookings are dropped, compared without regard to case.
				if (!r.getStatus_name().equalsIgnoreCase("Cancelled"))
					dailies.add(r);
			}
			Log.d(TAG, "end size=" + dailies.size());
			// Each booking is compared only with earlier ones and takes the id of the first it
			// overlaps, by starting inside it or ending inside it. Earlier ones may already carry
			// a borrowed id, so a chain shares one id: 9–10, 9:30–10:30 and 10:15–11 all end with
			// the first booking's id. A booking that starts before and ends after an earlier one
			// matches neither test and keeps its own id.
			for (int i = 0; i < dailies.size(); i++) {
				for (int j = 0; j < i; j++) {
					long st1 = dailies.get(i).getStart_date();
					long st2 = dailies.get(j).getStart_date();
					long et1 = dailies.get(i).getEnd_date();
					long et2 = dailies.get(j).getEnd_date();
					if ((st1 >= st2 && st1 < et2) || (et1 > st2 && et1 <= et2)) {
						dailies.get(i).setUser_booking_id(dailies.get(j).getUser_booking_id());
						break;
					}
				}
			}
			events = new ArrayList<>();
			for (int i = 0; i < dailies.size(); i++) {
				Calendar startTime = Calendar.getInstance();
				long startTimeEvent = dailies.get(i).getStart_date();
				long endTimeEvent = dailies.get(i).getEnd_date();
				// Start and end arrive in seconds and are scaled to milliseconds; cloning keeps
				// the start calendar's time zone for the end.
				startTime.setTimeInMillis(startTimeEvent * 1000);
				Calendar endTime = (Calendar) startTime.clone();
				endTime.setTimeInMillis(endTimeEvent * 1000);
				WeekViewEvent event = new WeekViewEvent(dailies.get(i).getUser_booking_id(), dailies.get(i).getFullname_user(), dailies.get(i).getService_name(), startTime, endTime);
				// An is_vib of 1 selects the favourite colour; every other value gets the normal
				// one.
				if (dailies.get(i).getIs_vib() == 1) {
					event.setColor(colorFavorite);
				} else {
					event.setColor(colorNomal);

				}
				// Only events that eventMatches accepts for the displayed year and month number
				// MONTH + 1 are kept.
				if (mWeekView.eventMatches(event, nowSechudule.get(Calendar.YEAR), nowSechudule.get(Calendar.MONTH) + 1)) {
					events.add(event);
				}
			}
			setEvent();
		}
		// Dismissed outside the isAdded check, so the dialog closes even when the fragment has
		// been detached.
		loading.dismiss();
	}

	private void setEvent() {
		// Marks the data as loaded so later onMonthChange calls from the widget only filter
		// instead of fetching again.
		isFromServer = true;
		Calendar calendar = mWeekView.getmCalendarSchedule();
		boolean endMonth;
		if (calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
			endMonth = true;
		else
			endMonth = false;
		if (endMonth)
			isEndOfMonth = true;
		else
			isEndOfMonth = false;
		mWeekView.notifyDatasetChanged();

	}

	@Override
	public void onFailure(int type) {
		pendingDate = null;
		loading.dismiss();
		// Other failure types only close the dialog, with no message.
		if (type == 1 && isAdded()) {
			Utils.notificationDialog(getResources().getString(R.string.mes_cannot_connect_to_server), Utils.getTopActivity(this));
		}
	}

	@Override
	public void onLoginExpied() {
		Utils.backToSignIn(Utils.getTopActivity(this));

	}

	@Override
	public void onResume() {
		super.onResume();
		// changeTime(0) is followed by getTimeTitleAfterclick, which refreshes the title and
		// requests the displayed day again each time the fragment resumes.
		mWeekView.changeTime(0);
		getTimeTitleAfterclick();
		mWeekView.notifyDatasetChanged();
	}
}
