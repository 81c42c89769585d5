/*
 * Static helpers that turn Dates and epoch-second strings into range bounds and display text,
 * using the default Calendar and time zone. The range methods find the start or end of an hour,
 * day, week, month or year as epoch seconds. Most of the end methods return the second just before
 * the next period begins. The year bounds are built by adding or subtracting whole month lengths
 * to the month bounds. getEndDateOfMonth and getEndDateOfMonthSendToServer cap a month's end at
 * the present moment taken from getCurrentDate. The String variants turn the seconds back into
 * milliseconds and format them with the shared SimpleDateFormat fields.
 */
package com.elnenor.pro.fragments.Main.presenter;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ConvertTime {
    public static final String TAG = "ConvertTime";
    /**
     * Each pattern is built without a locale argument, so month and day names follow the device's
     * default language.
     */
    public static SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * h:mm a gives 12-hour time with a marker, for example 3:05 PM. formatTimePure drops the
     * marker, and format24hPure uses hours 0 to 23.
     */
    public static SimpleDateFormat formatTime = new SimpleDateFormat("h:mm a");
    public static SimpleDateFormat formatTimePure = new SimpleDateFormat("h:mm");
    public static SimpleDateFormat format24hPure = new SimpleDateFormat("H:mm");
    public static SimpleDateFormat formatMonthPure = new SimpleDateFormat("MMM");
    public static SimpleDateFormat formatNameOfDatePure = new SimpleDateFormat("EEEE");
    public static SimpleDateFormat formatMonthYear = new SimpleDateFormat("MMMM yyyy");
    /**
     * hh is the 12-hour hour, and this pattern has no AM/PM marker.
     */
    public static SimpleDateFormat formatFullTime = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
    public static SimpleDateFormat formatFullTimeBooking = new SimpleDateFormat("EEEE, MMMM dd, yyyy");

    /**
     * The numbers 11 to 13 are caught by the range check before the last-digit switch, so 12 gives
     * 12th. By contrast, 22 gives 22nd and 31 gives 31st. Numbers 4 to 10 would reach th through
     * the switch anyway.
     */
    public static String getDayOfMonthSuffix(final int n) {
        String s;
        if (n >= 4 && n <= 13) {
            s = String.valueOf(n) + "th";
        } else {
            switch (n % 10) {
                case 1:
                    s = String.valueOf(n) + "st";
                    break;
                case 2:
                    s = String.valueOf(n) + "nd";
                    break;
                case 3:
                    s = String.valueOf(n) + "rd";
                    break;
                default:
                    s = String.valueOf(n) + "th";
                    break;
            }
        }
        return s;
    }


    /**
     * Minutes and seconds are zeroed, and dividing by 1000 drops the milliseconds. So 10:42:17.500
     * gives the epoch second of 10:00:00.
     */
    public static long getStartTimeOfHourSecond(Date input) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(input);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Goes one hour past the start of the hour and back one second, so 10:42 gives 10:59:59.
     */
    public static long getEndTimeOfHourSecond(Date input) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(input);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar.getTimeInMillis() / 1000 - 1;
    }

    public static long getStartTimeOfDateSecond(Date input) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(input);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Goes one day past midnight and back one second, which gives 23:59:59 of the same day.
     * Calendar.add carries into the next month or year, so 31 December moves to 1 January first.
     */
    public static long getEndTimeOfDateSecond(Date dateCurrent) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateCurrent);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        return calendar.getTimeInMillis() / 1000 - 1;
    }


    /**
     * Worked out by subtracting from the epoch seconds rather than through Calendar fields. For
     * example, Wednesday 14:30 has a day value of 3, so it moves back 3 days, 14 hours and 30
     * minutes.
     */
    public static long getStartTimeOfWeekSecond(Date dateCurrent) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateCurrent);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1; // sunday is first day

        return (dateCurrent.getTime() / 1000 - (hour * 60 * 60) - (minute * 60) - (60 * 60 * 24 * (day)));
    }

    public static long getEndTimeOfWeekSecond(Date dateCurrent) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateCurrent);
        // hour and minute count what is left up to 23:59 of the same day. For example, Wednesday
        // 14:30 adds 9 hours, 29 minutes and 3 days, which lands on Saturday 23:59.
        int hour = 24 - calendar.get(Calendar.HOUR_OF_DAY) - 1;
        int minute = 59 - calendar.get(Calendar.MINUTE);
        // Saturday is 7, which gives day 0. For Sunday it gives 6 days ahead.
        int day = 7 - calendar.get(Calendar.DAY_OF_WEEK);

        return dateCurrent.getTime() / 1000 + (hour * 60 * 60) + (minute * 60) + (60 * 60 * 24 * day);
    }

    public static Date changeYear(Date date, int level) {
        long originalDate = date.getTime() / 1000;
        // Shifts by a fixed 31,536,000 seconds for each level, counting days rather than calendar
        // years. A negative level moves backwards.
        long shifted = originalDate + 60 * 60 * 24 * 365 * level;
        return new Date(shifted * 1000);
    }

    public static long getStartDateOfYearSecond(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Starts from the first second of the input's month and subtracts the length of each
        // earlier month in the same year. A March date subtracts February and January, which gives
        // 1 January 00:00.
        long current = getStartDateOfMonthSecond(date);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Day 1 is set before the loop changes the month, so a day such as 31 cannot roll over
        // into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < month; i++) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, i);
            int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            current -= 24 * 60 * 60 * daysOfMonth;
        }
        return current;
    }

    public static String getStartDateOfYear(Date date) {
        // Converts the seconds back to milliseconds and formats them as MM/dd/yyyy.
        // getEndDateOfYear does the same with the year's end.
        return formatDate.format(new Date(getStartDateOfYearSecond(date) * 1000)).toString();
    }

    public static String getEndDateOfYear(Date date) {
        return formatDate.format(new Date(getEndDateOfYearSecond(date) * 1000)).toString();
    }


    public static long getEndDateOfYearSecond(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Starts from the last second of the input's month and adds the length of each later month
        // through December. An October date adds 30 and 31 days, which ends at 31 December
        // 23:59:59. For a December date the loop does not run.
        long current = getEndDateOfMonthSecond(date);
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = month + 1; i < 12; i++) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, i);
            int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            current += 24 * 60 * 60 * daysOfMonth;
        }
        return current;
    }




    public static String getNameOfMonth(String monthNumber) {
        Calendar cal = Calendar.getInstance();
        // The number is a 0-based Calendar month, so "0" gives January's short name. Day 1, so
        // that a shorter month does not roll over into the next one.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, Integer.parseInt(monthNumber));
        return formatMonthPure.format(cal.getTime());
    }

    public static String getStartDateOfMonth(Date date) {
        return formatDate.format(new Date(getStartDateOfMonthSecond(date) * 1000)).toString();
    }

    public static long getStartDateOfMonthSecond(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    public static long getEndDateOfMonthSecond(Date dateCurrent) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateCurrent);
        // Moves to the next month before setting day 1. Calendar.add clamps the day, so 31 January
        // becomes the end of February, then 1 February. One second before that is the month's last
        // second.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000 - 1;
    }

    public static boolean isNextMonth(Date dateInput) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(dateInput);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(getCurrentDate());

        Log.d(TAG, "m1=" + calendar1.get(Calendar.MONTH) + " - m2=" + calendar2.get(Calendar.MONTH) +
                " - y1=" + calendar1.get(Calendar.YEAR) + " - y2=" + calendar2.get(Calendar.YEAR));
        // True when the input's month lies before the current month, checking the year first. Any
        // month of last year is true, while the current month or a later one is false.
        return calendar1.get(Calendar.YEAR) < calendar2.get(Calendar.YEAR)
                || (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) < calendar2.get(Calendar.MONTH));
    }

    public static boolean isNextYear(Date dateInput) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(dateInput);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(getCurrentDate());

        Log.d(TAG, "y1=" + calendar1.get(Calendar.YEAR) + " - y2=" + calendar2.get(Calendar.YEAR));
        // True only when the input's year is earlier than the current year.
        return calendar1.get(Calendar.YEAR) < calendar2.get(Calendar.YEAR);
    }

    public static long getCurrentDateOfMonthSecond(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Returns the input's epoch second minus one.
        return calendar.getTimeInMillis() / 1000 - 1;
    }

    public static String getEndDateOfMonth(Date date) {
        long end = getEndDateOfMonthSecond(date) * 1000;
        long current = getCurrentDateOfMonthSecond(getCurrentDate()) * 1000;
        // Takes the earlier of the month's last second and the present. For the current month the
        // string shows today's date; for a past month it shows that month's last day.
        return formatDate.format(end < current ? end : current).toString();
    }

    public static long getEndDateOfMonthSendToServer(Date date) {
        long end = getEndDateOfMonthSecond(date);
        long current = getCurrentDateOfMonthSecond(getCurrentDate());
        // Applies the same cap as getEndDateOfMonth but returns epoch seconds instead of a
        // formatted date.
        return end < current ? end : current;
    }


    public static Date changeMonth(Date mainDate, int level) {
        Calendar calendar = Calendar.getInstance();
        // The month length is measured from the input, or from now if the input lies in the
        // future. With level 1 that is the start's own month; otherwise it is the month before. A
        // month value of 0 or below is replaced by 11.
        calendar.setTime(mainDate.after(getCurrentDate()) ? getCurrentDate() : mainDate);
        int currentMonth = calendar.get(Calendar.MONTH);
        if (level == 1) {
            currentMonth += 0;
        } else {
            currentMonth += -1;
        }

        calendar.set(Calendar.MONTH, currentMonth > 0 ? currentMonth : 11);
        int offset = currentMonth + -1 > 0 ? (currentMonth + level) : (currentMonth + level);

        // shift by the length of the month selected above
        int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The shift is that month's length in days times level, added to mainDate itself. For an
        // April date with level -1, March's 31 days of 86,400 seconds are subtracted.
        long second = (24 * 60 * 60) * daysOfMonth * level;
        long originalDate = mainDate.getTime() / 1000;
        long shifted = originalDate + second;
        return new Date(shifted * 1000);
    }

    public static String getHourFormat(String timeLong) {
        Calendar cal = Calendar.getInstance();
        // Appending three zeros to the seconds string turns it into milliseconds, just as the
        // other parsers multiply by 1000. A non-numeric string throws NumberFormatException.
        cal.setTime(new Date(Long.parseLong(timeLong + "000")));
        return formatTime.format(cal.getTime());

    }

    public static String getHourFormatPure(String timeLong) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(Long.parseLong(timeLong) * 1000));
        return formatTimePure.format(cal.getTime());
    }

    public static String getHour(String timeLong) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(Long.parseLong(timeLong) * 1000));
        // Calendar.HOUR is the 12-hour field from 0 to 11, so both noon and midnight give 0.
        return String.valueOf(cal.get(Calendar.HOUR));
    }

    public static String getDay(String timeLong) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(Long.parseLong(timeLong) * 1000));
        return String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
    }

    public static String getMinute(String timeLong) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(Long.parseLong(timeLong) * 1000));
        return String.valueOf(cal.get(Calendar.MINUTE));
    }

    public static String getTime(String timeLong, int modeTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(Long.parseLong(timeLong) * 1000));
        // modeTime is any Calendar field constant, such as Calendar.YEAR, and getTimeInfo below
        // does the same.
        return String.valueOf(cal.get(modeTime));
    }

    public static String getTimeInfo(String timeLong, int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(Long.parseLong(timeLong) * 1000));
        return String.valueOf(calendar.get(type));
    }

    public static String getDate(String timeLong) {
        Calendar cal = Calendar.getInstance();
        // The day of year for now is read before setTime replaces the calendar's time.
        int dateNow = cal.get(Calendar.DAY_OF_YEAR);
        cal.setTime(new Date(Long.parseLong(timeLong) * 1000));
        int dateSet = cal.get(Calendar.DAY_OF_YEAR);
        // Only the day of year is compared, not the year, so the same day of year in any year
        // reads Today. Tomorrow means exactly one day of year later, and any other date is
        // formatted as MM/dd/yyyy.
        return dateNow - dateSet == 0 ? "Today" : (dateSet - dateNow == 1 ? "Tomorrow" : formatDate.format(cal.getTime()));
    }

    public static Date getCurrentDate() {
        // The single source of now for the capping and comparison methods above.
        return new Date();
    }

}
