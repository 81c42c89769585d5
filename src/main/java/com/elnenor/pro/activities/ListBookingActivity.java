/*
 * Works out a time span in seconds from the launching intent, asks DailyPresenter for the bookings
 * in it page by page, and lists them, opening a booking's detail on tap. The loading dialog stays
 * up until the last page has arrived or a request fails.
 */
package com.elnenor.pro.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.DailyAdapter;
import com.elnenor.pro.fragments.Main.presenter.ConvertTime;
import com.elnenor.pro.fragments.Main.presenter.DailyPresenter;
import com.elnenor.pro.listeners.CallbackDaily;
import com.elnenor.pro.models.DailyResponse;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The bookings of one calendar slot that holds several: the span startTime-endTime (ms) from the
 * day view, the hour of "message" (ms) from the week view (kindWeek), else the day of "message"
 * from the month view. A row opens its detail.
 */
public class ListBookingActivity extends AppCompatActivity implements DailyAdapter.DailyItemClickListener, CallbackDaily {
    private List<DailyResponse.ResultSet> dailies = new ArrayList<>();
    private DailyAdapter mAdapter;
    private DailyPresenter dailyPresenter = new DailyPresenter();
    private Dialog loading;
    /**
     * Bounds of the queried span in seconds, fixed in onCreate and reused for every page request.
     */
    private long startDate, endDate;
    /**
     * 1-based number of the page asked for last; onSuccess advances it.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_booking);
        Intent intent = getIntent();
        // Without "message" the current time is used, which only matters for the week and month
        // branches.
        Date date = new Date(intent.getLongExtra("message", System.currentTimeMillis()));
        if (intent.hasExtra("startTime")) {
            // The day view sends milliseconds; dividing by 1000 drops the sub-second part, so 1500
            // ms becomes 1 s.
            startDate = intent.getLongExtra("startTime", 0) / 1000;
            endDate = intent.getLongExtra("endTime", 0) / 1000;
        } else if (intent.getBooleanExtra("kindWeek", false)) {
            startDate = ConvertTime.getStartTimeOfHourSecond(date);
            endDate = ConvertTime.getEndTimeOfHourSecond(date);
        } else {
            startDate = ConvertTime.getStartTimeOfDateSecond(date);
            endDate = ConvertTime.getEndTimeOfDateSecond(date);
        }
        ((CustomFontTextView) findViewById(R.id.tvListBookingTitle)).setText(intent.getStringExtra("message_type"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvListBooking);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DailyAdapter(dailies, this);
        mAdapter.setDailyItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        loading = Utils.getWaitingDialog(this);
        loading.show();
        // Only page 1 is requested here; each later page is requested from onSuccess.
        dailyPresenter.getDataOfTime(this, startDate, endDate, 0, mPage, this);
    }

    @Override
    public void onItemClick(DailyResponse.ResultSet item, int position) {
        Intent i = new Intent(this, DetailBookingActivity.class);
        // The detail screen is keyed by the booking's user_booking_id.
        i.putExtra("ID_DETAIL_BOOKING", item.getUser_booking_id());
        startActivity(i);
    }

    /**
     * Pages are loaded one after another until the last.
     */
    @Override
    public void onSuccess(List<DailyResponse.ResultSet> dailyList, int totalPage) {
        dailies.addAll(dailyList);
        mAdapter.notifyDataSetChanged();
        // With totalPage 3 this requests pages 2 and 3 before dismissing; a totalPage of 0 or 1
        // ends after the first page.
        if (mPage < totalPage) {
            mPage++;
            dailyPresenter.getDataOfTime(this, startDate, endDate, 0, mPage, this);
        } else {
            loading.dismiss();
        }
    }

    @Override
    public void onFailure(int code) {
        // Rows from pages already loaded stay in the list.
        loading.dismiss();
        Utils.notificationDialog(getString(R.string.mes_cannot_connect_to_server), this);
    }

    @Override
    public void onLoginExpied() {
        loading.dismiss();
        Utils.backToSignIn(this);
    }
}
