/*
 * Shows a salon's performance summary (average rating, total bookings and the most booked, hearted
 * and viewed items) and lets the user narrow it to a date range. The two date fields open pickers
 * whose listeners write into shared Calendar fields, format the field text and refetch at once,
 * and view setup makes one fetch as well. getAPIPerformanceSalon shows a waiting dialog and hands
 * this fragment to SalonPerformanceImpl as its callback, and each of the three callback methods
 * hides that dialog. On success the result set is stored and initData copies it into the bound
 * views, which exist only after ButterKnife.bind in onViewCreated.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.SalonPerfomance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseCallBack;
import com.elnenor.pro.utils.baseview.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SalonPerformanceFragment extends BaseFragment implements BaseCallBack {
    @BindView(R.id.etDateFrom)
    CustomFontEditText etDateFrom;
    @BindView(R.id.etDateTo)
    CustomFontEditText etDateTo;

    @BindView(R.id.rbRating)
    RatingBar rbRating;

    @BindView(R.id.tvNumberBooking)
    CustomFontTextView tvNumberBooking;

    @BindView(R.id.tvMostBooked)
    CustomFontTextView tvMostBooked;
    @BindView(R.id.tvMostBookedNumber)
    CustomFontTextView tvMostBookedNumber;

    @BindView(R.id.tvMostHearted)
    CustomFontTextView tvMostHearted;
    @BindView(R.id.tvMostHeartedNumber)
    CustomFontTextView tvMostHeartedNumber;

    @BindView(R.id.tvMostViewed)
    CustomFontTextView tvMostViewed;
    @BindView(R.id.tvMostViewedNumber)
    CustomFontTextView tvMostViewedNumber;

    @BindView(R.id.ivMostBooked)
    ImageView ivMostBooked;
    @BindView(R.id.ivMostHearted)
    ImageView ivMostHearted;
    @BindView(R.id.ivMostViewed)
    ImageView ivMostViewed;

    /**
     * Last result set received; initData reads it, and it stays null until the first successful
     * response.
     */
    private SalonPerformanceModel.ResultSet resultSet;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_performance_tab_salon;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which sets icons on the bound views and starts a
        // fetch that reads the date fields' text.
        ButterKnife.bind(this, view);
        initViews();
    }

    /**
     * Both calendars start at the same instant because From is a clone of To; they hold the picked
     * dates and seed each picker's initial selection. Only year, month and day are ever changed,
     * so the time of day stays equal and the after() check in getAPIPerformanceSalon depends on
     * the picked day alone.
     */
    final Calendar myCalendarTo = Calendar.getInstance();
    final Calendar myCalendarFrom = (Calendar) myCalendarTo.clone();

    DatePickerDialog.OnDateSetListener datePickerFrom = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendarFrom.set(Calendar.YEAR, year);
            // The picker's month is zero-based, the same as Calendar.MONTH, so it is stored
            // without adjustment.
            myCalendarFrom.set(Calendar.MONTH, monthOfYear);
            myCalendarFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Locale.US keeps the year-month-day text in ASCII digits whatever the device locale;
            // this text is what the request later sends.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            etDateFrom.setText(sdf.format(myCalendarFrom.getTime()));
            // Refetches on every pick; while the To field is still empty the request goes out
            // without a range.
            getAPIPerformanceSalon();
        }
    };

    DatePickerDialog.OnDateSetListener datePickerTo = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendarTo.set(Calendar.YEAR, year);
            myCalendarTo.set(Calendar.MONTH, monthOfYear);
            myCalendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            etDateTo.setText(sdf.format(myCalendarTo.getTime()));
            // As with From, any pick refetches, and the range is used only if both fields are
            // filled and in order.
            getAPIPerformanceSalon();
        }
    };

    @OnClick(R.id.etDateFrom)
    public void onClickDateFrom() {
        // Opens on the last picked From date, or on the current date before any pick.
        new DatePickerDialog(getContext(), R.style.TimePickerTheme, datePickerFrom, myCalendarFrom
                .get(Calendar.YEAR), myCalendarFrom.get(Calendar.MONTH),
                myCalendarFrom.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.etDateTo)
    public void onClickDateTo() {
        new DatePickerDialog(getContext(), R.style.TimePickerTheme, datePickerTo, myCalendarTo
                .get(Calendar.YEAR), myCalendarTo.get(Calendar.MONTH),
                myCalendarTo.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void initViews() {
        Utils.updateDrawableLeftTextView(getContext(), tvMostBooked, R.drawable.ic_most_booked);
        Utils.updateDrawableLeftTextView(getContext(), tvMostHearted, R.drawable.ic_most_hearted);
        Utils.updateDrawableLeftTextView(getContext(), tvMostViewed, R.drawable.ic_most_viewed);

        Utils.updateDrawableRightEditText(getContext(), etDateFrom, R.drawable.ic_manage_services_active);
        Utils.updateDrawableRightEditText(getContext(), etDateTo, R.drawable.ic_manage_services_active);

        // The first fetch reads whatever the date fields hold at this point; if either is empty it
        // asks for the unfiltered summary.
        getAPIPerformanceSalon();
    }

    private void initData() {
        // Nothing changes before a result set has arrived. A null TopModel leaves that row's count
        // and image as they were, so earlier values stay on screen.
        if (resultSet != null) {
            // averageRate arrives as text, so it goes through Utils.parserInt before reaching the
            // rating bar.
            rbRating.setRating(Utils.parserInt(resultSet.getAverageRate()));
            tvNumberBooking.setText(String.valueOf(resultSet.getTotalBooking()));
            if (resultSet.getTopBooked() != null) {
                // counted is a String, so setText treats it as text rather than as a resource id.
                tvMostBookedNumber.setText(resultSet.getTopBooked().getCounted());
                Utils.loadImage(getContext(), resultSet.getTopBooked().getThumbnail(), ivMostBooked);
            }
            if (resultSet.getTopHearted() != null) {
                tvMostHeartedNumber.setText(resultSet.getTopHearted().getCounted());
                Utils.loadImage(getContext(), resultSet.getTopHearted().getThumbnail(), ivMostHearted);
            }
            if (resultSet.getTopViewed() != null) {
                tvMostViewedNumber.setText(resultSet.getTopViewed().getCounted());
                Utils.loadImage(getContext(), resultSet.getTopViewed().getThumbnail(), ivMostViewed);
            }
        }
    }

    private void getAPIPerformanceSalon() {
        // The range is sent only when both fields have text and From is not after To. Equal dates
        // count as valid, while a reversed or half-filled range falls back to the request without
        // dates.
        boolean shouldQueryByFromToDate = false;
        String startFrom = etDateFrom.getText().toString();
        String startTo = etDateTo.getText().toString();

        if (!TextUtils.isEmpty(startFrom) && !TextUtils.isEmpty(startTo) && !myCalendarFrom.after(myCalendarTo)) {
            shouldQueryByFromToDate = true;
        }

        // Shown before the call; onSuccess, onFailure and onTokenExpired each hide it.
        showWaitingDialog();
        // A new SalonPerformanceImpl per fetch, given the activity as the context it reads the
        // token from.
        SalonPerformanceImpl salonPerformance = new SalonPerformanceImpl(getActivity());
        if (shouldQueryByFromToDate) {
            salonPerformance.getPerformanceSalon(this, startFrom, startTo);
        } else {
            salonPerformance.getPerformanceSalon(this);
        }
    }

    @Override
    public void onSuccess(Object data) {
        Log.v(TAG, "onSuccess");
        // A null model skips the view update, and the dialog is hidden either way.
        SalonPerformanceModel temp = (SalonPerformanceModel) data;
        if (temp != null) {
            resultSet = temp.getResultSet();
            initData();
        }
        hideWaitingDialog();
    }

    @Override
    public void onFailure(Object data) {
        Log.v(TAG, "onFailure");
        // Failure only hides the dialog; the views keep whatever they showed before.
        hideWaitingDialog();
    }

    @Override
    public void onTokenExpired() {
        hideWaitingDialog();
        // The dialog is hidden before Utils.backToSignIn is handed the activity.
        Utils.backToSignIn(getActivity());
    }
}
