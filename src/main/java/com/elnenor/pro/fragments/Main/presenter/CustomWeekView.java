package com.elnenor.pro.fragments.Main.presenter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;

import java.util.Calendar;

/**
 * The scheduler's calendar: a WeekView that shows the period holding mCalendarSchedule, a week
 * from its first day or, in full-screen mode, that one day, and steps it back and forth with
 * changeTime.
 */
public class CustomWeekView extends WeekView {
    private Calendar mCalendarSchedule = Calendar.getInstance();
    /**
     * The base draws an event's name and detail in the event text colour, so this colour is only
     * kept.
     */
    private int detailEventTextColor;
    /**
     * Set on the first draw so the date is placed only once and later scrolling is not undone.
     */
    private boolean placed;

    public CustomWeekView(Context context) {
        this(context, null);
    }

    public CustomWeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumberOfVisibleDays(7);
    }

    /**
     * Moves the shown date by that many periods (days in full-screen mode, weeks otherwise); 0
     * shows its period again.
     */
    public void changeTime(int step) {
        // With 7 visible days a step of -1 moves back 7 days; in full-screen mode it moves back 1
        // day.
        mCalendarSchedule.add(Calendar.DAY_OF_YEAR, step * getNumberOfVisibleDays());
        goToDate(firstShownDay());
    }

    /**
     * Returns the live calendar, not a copy; changes to it take effect on the next changeTime or
     * first draw.
     */
    public Calendar getmCalendarSchedule() {
        return mCalendarSchedule;
    }

    /**
     * month is 1-12, as the MonthLoader gives it.
     */
    public boolean eventMatches(WeekViewEvent event, int year, int month) {
        // Calendar.MONTH counts from 0, hence month - 1. An event matches when its start or its
        // end falls in that month, so one that spans the whole month without starting or ending in
        // it does not.
        return (event.getStartTime().get(Calendar.YEAR) == year && event.getStartTime().get(Calendar.MONTH) == month - 1)
                || (event.getEndTime().get(Calendar.YEAR) == year && event.getEndTime().get(Calendar.MONTH) == month - 1);
    }

    public void setColorGrid(int color) {
        setHourSeparatorColor(color);
    }

    public void setColorHeaderText(int color) {
        setHeaderColumnTextColor(color);
    }

    public void setDetailEventTextColor(int color) {
        detailEventTextColor = color;
    }

    /**
     * Without the header the day-name row keeps no padding.
     */
    public void setDisplayHeader(boolean display) {
        if (!display) {
            setHeaderRowPadding(0);
        }
    }

    /**
     * Splits each hour into that many rows, each tall enough for one line of event text.
     */
    public void setDivideInHour(int divide) {
        // For example, divide 2, text size 12 and padding 8 give an hour height of 2 × (12 + 16) =
        // 56.
        setHourHeight(divide * (getEventTextSize() + 2 * getEventPadding()));
    }

    /**
     * The hour scrolled to the top; a negative hour leaves the scroll as it is.
     */
    public void setFistCell(int hour) {
        if (hour >= 0) {
            goToHour(hour);
        }
    }

    /**
     * Full screen shows one day across the whole width.
     */
    public void setModeFullScreen(boolean fullScreen) {
        setNumberOfVisibleDays(fullScreen ? 1 : 7);
    }

    /**
     * The base's first draw scrolls a week further back than the week start (7 days plus the
     * weekday difference), so the shown period is put in place once, after it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!placed) {
            placed = true;
            goToDate(firstShownDay());
        }
    }

    private Calendar firstShownDay() {
        // Cloned so that walking back leaves mCalendarSchedule on the chosen date.
        Calendar day = (Calendar) mCalendarSchedule.clone();
        // In full-screen mode the day itself is shown; otherwise the walk goes back at most six
        // days to the first day of the week.
        while (getNumberOfVisibleDays() > 1 && day.get(Calendar.DAY_OF_WEEK) != getFirstDayOfWeek()) {
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return day;
    }
}
