/*
 * Shows bookings as hour-long blocks in a week grid with next and previous buttons. Initial setup
 * and each button press rebuild the header text, clear isFromServer and call onMonthChange. That
 * call starts a DailyPresenter week request for the schedule calendar's date and returns whatever
 * events are cached. onSuccess drops cancelled bookings, turns the rest into one-hour events and
 * gives events that share an hour id -1. setEvent then sets isFromServer and asks the view to
 * redraw, so WeekView queries onMonthChange again and gets the new events without a second
 * request. Tapping an event opens one booking's detail or the list of bookings for that time.
 */
package com.elnenor.pro.fragments.Main.scheduler;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class ScheduleWeekFragment extends Fragment implements WeekView.EventClickListener, MonthLoader.MonthChangeListener, WeekView.EventLongPressListener, WeekView.EmptyViewLongPressListener, CallbackDaily {
    private CustomWeekView mWeekView;
    private CustomFontTextView vtDateInWeekSchedule;
    /**
     * Replaced in onMonthChange with the schedule calendar's instant; the week request is built
     * from this date.
     */
    private Date mDate;
    private CustomFontTextView mTimeInWeek;
    private RelativeLayout tvNextWeek;
    private RelativeLayout tvPreviousWeek;
    /**
     * The list last returned to the view by onMonthChange; onEventClick scans it for events in the
     * same hour.
     */
    private List<WeekViewEvent> newEvents;
    /**
     * False means the next onMonthChange must request data; setEvent sets it true after a
     * successful load, and every header refresh clears it.
     */
    private boolean isFromServer;
    /**
     * Whether the schedule calendar stood on its month's last day at the last successful load;
     * onMonthChange compares against it to request once more when the calendar first lands on that
     * day.
     */
    private boolean isEndOfMonth;
    private final String TAG = "ScheduleWeekFragment";
    /**
     * Non-cancelled bookings from the last response, rebuilt on each success.
     */
    private List<DailyResponse.ResultSet> dailies = new ArrayList<>();
    /**
     * Events built from the last response, limited to the months of the shown week's first and
     * last days; onMonthChange filters this list again per requested month.
     */
    private List<WeekViewEvent> events = new ArrayList<>();
    /**
     * Recreated on each request in onMonthChange, so it stays null until the first request.
     */
    public Dialog loading;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule_week, container, false);

        getControl(rootView);
        setupDateTimeInterpreter(true);
        clickButtom();
        return rootView;
    }

    private void getControl(View rootView) {
        mWeekView = (CustomWeekView) rootView.findViewById(R.id.weekView);
        vtDateInWeekSchedule = (CustomFontTextView) rootView.findViewById(R.id.vtDateInWeekSchedule);
        mTimeInWeek = (CustomFontTextView) rootView.findViewById(R.id.vtTimeInWeekSchedule);
        tvNextWeek = (RelativeLayout) rootView.findViewById(R.id.tvBtnRightWeekSchedule);
        tvPreviousWeek = (RelativeLayout) rootView.findViewById(R.id.tvBtnLeftWeekSchedule);

        mDate = new Date();
        // initSetting must run before getTimeTitleAfterclick, since the title refresh calls
        // onMonthChange and notifyDatasetChanged on the configured view.
        initSetting();
        getTimeTitleAfterclick();
    }

    private void initSetting() {
        // Sizes are converted from dp and sp to pixels with the screen metrics and truncated to
        // int, e.g. 2 dp at density 3.0 gives 6 px.
        mWeekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        mWeekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mWeekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mWeekView.setOnEventClickListener(this);
        mWeekView.setMonthChangeListener(this);
        mWeekView.setEventLongPressListener(this);
        mWeekView.setEmptyViewLongPressListener(this);
        mWeekView.setNowLineColor(R.color.BlackFonts);
        mWeekView.setHeaderRowBackgroundColor(getResources().getColor(R.color.colorHaBfitBacground));
        mWeekView.setFistCell(-1);
        mWeekView.setTodayHeaderTextColor(R.color.WhiteFonts);
        // A horizontal scrolling speed of 0 leaves week changes to the next and previous buttons.
        mWeekView.setXScrollingSpeed(0);
        mWeekView.setVerticalFlingEnabled(false);
        mWeekView.setHourSeparatorHeight(0);
        mWeekView.setFocusableInTouchMode(true);
        mWeekView.setFilterTouchesWhenObscured(true);
        mWeekView.setFirstDayOfWeek(1);
        mWeekView.setColorGrid(getResources().getColor(R.color.detail));
    }

    private void clickButtom() {
        tvNextWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After changeTime(1) the header is rebuilt from the schedule calendar, which also
                // starts a request for the week it now holds.
                mWeekView.changeTime(1);
                getTimeTitleAfterclick();

            }
        });
        tvPreviousWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeekView.changeTime(-1);
                getTimeTitleAfterclick();


            }
        });
    }


    private void getTimeTitleAfterclick() {
        Calendar newCalendar = mWeekView.getmCalendarSchedule();
        Calendar firstDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // ConvertTime returns seconds, hence the multiplication by 1000 before setting the
        // calendars.
        firstDate.setTimeInMillis(ConvertTime.getStartTimeOfWeekSecond(newCalendar.getTime()) * 1000);
        endDate.setTimeInMillis(ConvertTime.getEndTimeOfWeekSecond(newCalendar.getTime()) * 1000);

        String startTime = ConvertTime.formatMonthPure.format(firstDate.getTime()) + " " + ConvertTime.getDayOfMonthSuffix(firstDate.get(Calendar.DAY_OF_MONTH));
        // Only the end date carries the year, giving "start month and day - end month, day and
        // year".
        String endTime = ConvertTime.formatMonthPure.format(endDate.getTime()) + " " + ConvertTime.getDayOfMonthSuffix(endDate.get(Calendar.DAY_OF_MONTH)) + " " + String.valueOf(endDate.get(Calendar.YEAR));
        mTimeInWeek.setText(startTime + " - " + endTime);
        // The week number is the end date's day of year divided by 7 with integer division, e.g.
        // day 45 gives 6.
        vtDateInWeekSchedule.setText("Week " + endDate.get(Calendar.DAY_OF_YEAR)/7);

        // Cleared so the onMonthChange call below always starts a request for the new week.
        isFromServer = false;

        // Calendar.MONTH is 0-based here; these values only feed the eventMatches filter inside
        // onMonthChange.
        onMonthChange(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH));
        mWeekView.notifyDatasetChanged();
    }


    /**
     * Set up a date time interpreter which will show short date values when in week view and long
     * date values otherwise.
     */
    private void setupDateTimeInterpreter(final boolean shortDate) {
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                // With shortDate true the header shows the uppercased weekday abbreviation;
                // otherwise the month/day pattern, which begins with a space.
                SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                String weekday = weekdayNameFormat.format(date.getTime());
                SimpleDateFormat format = new SimpleDateFormat(" M/d", Locale.getDefault());

                if (!shortDate)
                    weekday = String.valueOf(format.format(date.getTime()));
                return weekday.toUpperCase();
            }

            @Override
            public String interpretTime(int hour) {
                // With shortDate true hours print as plain numbers such as 15; otherwise 15
                // becomes "3 PM", 0 becomes "12 AM" and 9 becomes "9 AM".
                return shortDate ? String.valueOf(hour) : hour > 11 ? (hour - 12) + " PM" : (hour == 0 ? "12 AM" : hour + " AM");
            }
        });
    }

    @Override
    public void onEmptyViewLongPress(Calendar time) {
        Toast.makeText(getContext(), "Empty view long pressed: " + getEventTitle(time), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        List<WeekViewEvent> eventsSameDate = new ArrayList<>();
        Calendar thisEvent = event.getStartTime();

        for (int i = 0; i < newEvents.size(); i++) {
            if (Utils.checkSameHour(thisEvent, newEvents.get(i).getStartTime())) {
            eventsSameDate.add(newEvents.get(i));
            }
        }
        long id = event.getId();
        Log.d("checkchat", "ok " + event.getId());

        // Events that share an hour with another booking carry id -1 from onSuccess, so they open
        // the list screen for that start time instead of one booking's detail.
        if (id > 0) {
            Intent i;
            i = new Intent(getActivity(), DetailBookingActivity.class);
            i.putExtra("ID_DETAIL_BOOKING", id);
            getActivity().startActivity(i);
        } else {
            Intent intent = new Intent(getActivity().getBaseContext(), ListBookingActivity.class);
            intent.putExtra("message_type", getResources().getString(R.string.week));
            intent.putExtra("message", event.getStartTime().getTimeInMillis());
            intent.putExtra("kindWeek",true);
            getActivity().startActivity(intent);

        }
    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {
        Toast.makeText(getActivity(), "Long pressed event: " + event.getName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        boolean endMonth;
        mDate = new Date();
        Calendar calendar = mWeekView.getmCalendarSchedule();
        // A request starts after every header refresh, and once more when the schedule calendar
        // sits on its month's last day but the last load did not.
        if (calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            endMonth = true;
        else
            endMonth = false;
        mDate.setTime(calendar.getTimeInMillis());
        if (!isFromServer || (endMonth && !isEndOfMonth)) {
            if (loading != null)
                loading.dismiss();
            // Any earlier dialog is dismissed before the field is replaced, so it is not left on
            // screen without a reference.
            loading = Utils.getWaitingDialog(Utils.getTopActivity(this));
            Log.d("checkloading","scheduleweek");
            // The dialog is shown only when the fragment registered under the week tag is visible;
            // otherwise the request runs without it.
            ScheduleWeekFragment myFragment = (ScheduleWeekFragment) getFragmentManager().findFragmentByTag(getResources().getString(R.string.week));
            if (myFragment != null && myFragment.isVisible()) {
                loading.show();
            }
            DailyPresenter dailyPresenter = new DailyPresenter();
            // The request is asynchronous; the list returned below comes from the previous load,
            // and onSuccess later redraws the view with the new one.
            dailyPresenter.getDataOfWeek(getActivity(), mDate, this);
        }
        newEvents = new ArrayList<>();
        // Keeps only the cached events matching the year and month WeekView asks for.
        for (int i = 0; i < events.size(); i++) {
            if (mWeekView.eventMatches(events.get(i), newYear, newMonth))
                newEvents.add(events.get(i));
        }
        return newEvents;
    }

    protected String getEventTitle(Calendar time) {
        // For 9:05 on 7 March this gives "Event of 09:05 3/7".
        return String.format("Event of %02d:%02d %s/%d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onSuccess(List<DailyResponse.ResultSet> dailyList, int totalPage) {
        // Dismissed before the isAdded check so the dialog closes even if the fragment has
        // detached.
        loading.dismiss();
        if (isAdded()) {
            int colorNomal = getResources().getColor(R.color.EventBackground);
            int colorFavorite = getResources().getColor(R.color.EventFavoriteBackground);

            Calendar nowSechudule = mWeekView.getmCalendarSchedule();
            Calendar weekFirstDate = Calendar.getInstance();
            Calendar weekEndDate = Calendar.getInstance();
            weekFirstDate.setTimeInMillis(ConvertTime.getStartTimeOfWeekSecond(nowSechudule.getTime()) * 1000);
            weekEndDate.setTimeInMillis(ConvertTime.getEndTimeOfWeekSecond(nowSechudule.getTime()) * 1000);

            dailies = new ArrayList<>();
            Log.d("ScheduleWeekFragment", "start size=" + dailyList.size());
            for (DailyResponse.ResultSet r : dailyList) {
                // Cancelled bookings are dropped, with the status matched case-insensitively.
                if (!r.getStatus_name().equalsIgnoreCase("Cancelled")) {
                    dailies.add(r);
                }
            }
            Log.d("ScheduleWeekFragment", "end size=" + dailies.size());
            events = new ArrayList<>();
            for (int i = 0; i < dailies.size(); i++) {
                long startTimeEvent = dailies.get(i).getStart_date();
                dailies.get(i).getEnd_date();
                Calendar startTime = Calendar.getInstance();
                startTime.setTimeInMillis(startTimeEvent * 1000);
                // Each booking fills its whole hour: a start at 10:25 becomes an event from
                // 10:00:00 to 10:59:59, with the milliseconds carried over.
                startTime.set(Calendar.MINUTE, 0);
                startTime.set(Calendar.SECOND, 0);

                Calendar endTime = (Calendar) startTime.clone();
                endTime.set(Calendar.MINUTE, 59);
                endTime.set(Calendar.SECOND, 59);
                boolean isOverlap = false;
                // Checks every other booking; the first one that Utils.checkSameHour matches with
                // this slot marks the event as overlapping.
                for (int j = 0; j < dailies.size(); j++) {
                    Calendar checkTime = Calendar.getInstance();
                    checkTime.setTimeInMillis(dailies.get(j).getStart_date()*1000);
                    if(i!=j && Utils.checkSameHour(checkTime, startTime)){
                        isOverlap = true;
                        break;
                    }
                }
                WeekViewEvent event;
                if (isOverlap) {
                    // Overlapping events get id -1, which onEventClick routes to the list screen;
                    // each of them is still drawn over the same hour.
                    event = new WeekViewEvent(-1, "", startTime, endTime);
                } else {
                    event = new WeekViewEvent(dailies.get(i).getUser_booking_id(), "", startTime, endTime);
                }

                // is_vib equal to 1 selects the favorite color; any other value gets the normal
                // color.
                if (dailies.get(i).getIs_vib() == 1) {
                    event.setColor(colorFavorite);
                } else {
                    event.setColor(colorNomal);
                }
                // An event is kept when it matches the year and month of either the week's first
                // or last day, so a week that crosses a month boundary keeps events from both
                // months.
                if (mWeekView.eventMatches(event, weekFirstDate.get(Calendar.YEAR), weekFirstDate.get(Calendar.MONTH) + 1)
                        || mWeekView.eventMatches(event, weekEndDate.get(Calendar.YEAR), weekEndDate.get(Calendar.MONTH) + 1))
                    events.add(event);
            }
            setEvent();
        }
    }


    @Override
    public void onFailure(int type) {
        // Every failure closes the dialog; a message appears only for type 1, and only while
        // attached.
        loading.dismiss();
        if (type == 1 && isAdded())
            Utils.notificationDialog(getResources().getString(R.string.mes_cannot_connect_to_server), Utils.getTopActivity(this));
    }

    @Override
    public void onLoginExpied() {
        if (!getActivity().isDestroyed()) {
            Utils.backToSignIn(getActivity());
        }
    }

    private void setEvent() {
        // Set before the redraw so that the onMonthChange calls it triggers return the new events
        // without starting another request.
        isFromServer = true;
        boolean endMonth;
        Calendar calendar = mWeekView.getmCalendarSchedule();
        if (calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            endMonth = true;
        else
            endMonth = false;
        // Records whether this load happened on the month's last day, which the end-of-month check
        // in onMonthChange reads.
        if (endMonth)
            isEndOfMonth = true;
        else
            isEndOfMonth = false;

        mWeekView.notifyDatasetChanged();

    }
}
