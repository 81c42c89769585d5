/*
 * Shows a month calendar of bookings and opens them on tap. onCreateView builds a Caldroid
 * calendar for the current month and registers a listener. Each month change shows the loading
 * dialog and asks DailyPresenter for that month, which answers through onSuccess, onFailure or
 * onLoginExpied. setEvents turns the returned bookings into a map from booking instant to one
 * shared background drawable, plus two per-day maps. onSelectDate reads those maps back: a marked
 * day with one booking opens its detail screen, and a marked day with more opens the booking list
 * for that date.
 */
package com.elnenor.pro.fragments.Main.scheduler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.DetailBookingActivity;
import com.elnenor.pro.activities.ListBookingActivity;
import com.elnenor.pro.adapters.CustomWeekDayAdapter;
import com.elnenor.pro.fragments.Main.presenter.DailyPresenter;
import com.elnenor.pro.listeners.CallbackDaily;
import com.elnenor.pro.models.DailyResponse;
import com.elnenor.pro.utils.CustomCaldroidFragment;
import com.elnenor.pro.utils.Utils;
import com.roomorama.caldroid.CaldroidListener;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ScheduleMonthFragment extends Fragment implements CallbackDaily {
    private DailyPresenter dailyPresenter;
    /**
     * Calendar placed into R.id.container; its listener drives month loads, and its cell
     * backgrounds carry the booking markers.
     */
    CustomCaldroidFragment caldroidFragment;
    /**
     * Waiting dialog built in onCreateView, shown when a month load starts and dismissed by
     * onSuccess or onFailure.
     */
    public Dialog loading;
    CustomWeekDayAdapter customWeekDayAdapter;
    /**
     * The drawable instance applied to every booked date; onSelectDate compares cell backgrounds
     * to it by reference, so a cell matches only if its background is this same object.
     */
    Drawable myDrawable;
    /**
     * Number of bookings per day of month, keyed 1 to 31 with no month or year, so it describes
     * only the list from the last load.
     */
    HashMap<Integer, Integer> listCountOfBookInDate = new HashMap<>();
    /**
     * Booking id per day of month; each booking on a day overwrites the previous one, and the id
     * is read only when that day's count is exactly one.
     */
    HashMap<Integer, Long> listIdBookDate = new HashMap<>();

    private SchedulerFragment mWrapper;

    /**
     * Set by SchedulerFragment when the pager is built; until then onWantToSwitchPage does
     * nothing.
     */
    public void setWrapper(SchedulerFragment wrapper) {
        mWrapper = wrapper;
    }

    public void onWantToSwitchPage(int position) {
        if (mWrapper != null)
            mWrapper.onWantToSwitchPage(position);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule_month, container, false);
        loading = Utils.getWaitingDialog(getActivity());

        customWeekDayAdapter = new CustomWeekDayAdapter(getActivity());

        caldroidFragment = new CustomCaldroidFragment();

        // Setup arguments
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        args.putInt("themeResource", R.style.MyCaldroidTheme);
        // Calendar.MONTH is 0-based while the calendar argument is 1-based, so March (2) is passed
        // as 3.
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        caldroidFragment.setArguments(args);

        // The calendar is added through the activity's fragment manager rather than a child
        // manager, replacing whatever sits in R.id.container.
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        t.replace(R.id.container, caldroidFragment);
        t.commit();

        //Buffer data for every month
        dailyPresenter = new DailyPresenter();

        caldroidFragment.setCaldroidListener(new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {

                long startDate = date.getTime();

                Drawable draw = view.getBackground();

                // Only days marked by setEvents pass this reference check; taps on unmarked days
                // do nothing.
                if (draw == myDrawable) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int dayNumber = calendar.get(Calendar.DAY_OF_MONTH);
                    if (listCountOfBookInDate.containsKey(dayNumber)) {
                        // A count of exactly one opens that booking's detail screen directly;
                        // higher counts open the list screen with the tapped date in milliseconds
                        // under "message".
                        if (listCountOfBookInDate.get(dayNumber) == 1) {
                            long idBooking = listIdBookDate.get(dayNumber);
                            Intent intent = new Intent(getActivity(), DetailBookingActivity.class);
                            intent.putExtra("ID_DETAIL_BOOKING", idBooking);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity().getBaseContext(), ListBookingActivity.class);
                            intent.putExtra("message_type", getResources().getString(R.string.month));
                            intent.putExtra("message", startDate);
                            getActivity().startActivity(intent);
                        }
                    }
                }

            }

            @Override
            public void onChangeMonth(int month, int year) {

                loading.show();
                Calendar cal = Calendar.getInstance();
                // Caldroid reports months 1-12; Calendar expects 0-11. The day of month is set
                // to the 1st first, so the Calendar cannot roll over into the next month.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, month - 1);
                cal.set(Calendar.YEAR, year);
                Date date = cal.getTime();
                // The fragment itself is the callback, so the result arrives in onSuccess,
                // onFailure or onLoginExpied.
                dailyPresenter.getDataOfMonth(getActivity(), date, ScheduleMonthFragment.this);
            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

            @Override
            public void onCaldroidViewCreated() {
                // Runs once the calendar's views exist, which is when the month title and the
                // weekday grid are available to restyle.
                Typeface tf = Utils.getTypefaceFont(getContext());
                TextView monthTv = caldroidFragment.getMonthTitleTextView();
                monthTv.setTypeface(tf);
                caldroidFragment.getWeekdayGridView().setAdapter(customWeekDayAdapter);
            }
        });
        return rootView;
    }

    private Activity getTopActivity(Fragment fr) {

        return this.getTopFragment(fr).getActivity();

    }

    private Fragment getTopFragment(Fragment fr) {

        // Climbs parent fragments recursively and returns the first one without a parent.
        return fr.getParentFragment() != null ? getTopFragment(fr.getParentFragment()) : fr;

    }

    @Override
    public void onSuccess(List<DailyResponse.ResultSet> dailyList, int totalPage) {
        setEvents(dailyList);
        loading.dismiss();
    }

    private void setEvents(List<DailyResponse.ResultSet> dailyList) {

        // Both maps are cleared first so counts from a previous load never mix with the new list.
        listCountOfBookInDate.clear();
        listIdBookDate.clear();

        HashMap<Date, Drawable> map = new HashMap<Date, Drawable>();
        // Fetched anew on each load and used for every date in the map, so after the load the
        // marked cells share the object stored in myDrawable.
        myDrawable = getResources().getDrawable(R.drawable.background_event_normal);


        for (int i = 0; i < dailyList.size(); i++) {

            long startDate = dailyList.get(i).getStart_date();
            Calendar calendar = Calendar.getInstance();
            // start_date is in seconds; multiplying by 1000 gives milliseconds, e.g. 1,000,000 s
            // becomes 1,000,000,000 ms.
            calendar.setTimeInMillis(startDate * 1000);
            Date date = calendar.getTime();

            // Keys are exact instants, so two bookings at different times on one day add two
            // entries with the same drawable.
            map.put(date, myDrawable);

            int dayNumber = calendar.get(Calendar.DAY_OF_MONTH);
            // Counting example: bookings on the 5th at 9:00 and 14:00 leave count 2 under key 5,
            // so a tap on that day opens the list screen.
            if (listCountOfBookInDate.containsKey(dayNumber)) {
                int numOfBook = listCountOfBookInDate.get(dayNumber);
                numOfBook++;
                listCountOfBookInDate.put(dayNumber, numOfBook);
            } else {
                listCountOfBookInDate.put(dayNumber, 1);
            }

            listIdBookDate.put(dayNumber, dailyList.get(i).getUser_booking_id());

        }

        // The calendar repaints with the new backgrounds only after refreshView.
        caldroidFragment.setBackgroundDrawableForDates(map);
        caldroidFragment.refreshView();
    }

    @Override
    public void onFailure(int type) {
        loading.dismiss();
        // Only type 1 shows a message, and only while attached; other failure types just close
        // the dialog.
        if (type == 1 && isAdded())
            Utils.notificationDialog(getResources().getString(R.string.mes_cannot_connect_to_server), Utils.getTopActivity(this));

    }

    @Override
    public void onLoginExpied() {
        // Returns to sign-in only while the activity is not yet destroyed.
        if (!getActivity().isDestroyed()) {
            Utils.backToSignIn(getActivity());
        }
    }
}
