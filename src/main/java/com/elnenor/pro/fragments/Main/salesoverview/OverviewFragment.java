/*
 * Shows a sales overview tab with two parts: a line chart of daily revenue for one ten-day slice
 * of a chosen month with that month's totals, and a list of monthly figures with totals for a
 * chosen year. onCreateView binds the views and starts two separate requests through
 * OverviewPresenter: createSet for the month and prepareDateForMonth for the year. The arrow
 * buttons change the shared fields count, dateMonth and dateYear, then rerun the matching request.
 * The success and failure callbacks dismiss the one shared loading dialog, skip view updates once
 * the fragment is detached, and an expired login sends the user back to sign-in.
 */
package com.elnenor.pro.fragments.Main.salesoverview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.elnenor.pro.R;
import com.elnenor.pro.adapters.OverviewMonthAdapter;
import com.elnenor.pro.fragments.Main.presenter.ConvertTime;
import com.elnenor.pro.fragments.Main.presenter.OverviewPresenter;
import com.elnenor.pro.listeners.CallBackSaleOverviewMonth;
import com.elnenor.pro.listeners.CallbackSaleOverviewYear;
import com.elnenor.pro.models.MonthValue;
import com.elnenor.pro.models.SaleOverviewYearResponse;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.DividerItemDecoration;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OverviewFragment extends Fragment implements OnChartValueSelectedListener {
    private static final String TAG = "OverviewFragment";

    private RecyclerView rvMonth;
    private OverviewMonthAdapter mAdapter;
    /**
     * Rows for the year list; created empty in getControl and refilled in place on each successful
     * year load before a new adapter wraps it.
     */
    private List<MonthValue> monthValues;
    // text
    private CustomFontTextView tvMonthChooseDate;
    private CustomFontTextView tvMonthRevenueValue, tvMonthNumberBookingValue, tvTotalPendingHairServiceValue;
    private CustomFontTextView tvYearChooseDate;
    private CustomFontTextView tvYearRevenueValue, tvYearNumberBookingValue;
    private CustomFontTextView tvMonthYear;
    //button
    private RelativeLayout tvBtnMonthLeft;
    private RelativeLayout tvBtnMonthRight;
    private RelativeLayout tvBtnYearLeft;
    private RelativeLayout tvBtnYearRight;
    private RelativeLayout tvBtnTenDayLeft;
    private RelativeLayout tvBtnTenDayRight;

    /**
     * Index of the ten-day window in the month chart, kept between 0 and 2 by the ten-day buttons
     * and reset to 0 whenever the month changes.
     */
    private int count = 0;
    /**
     * Both dates start at the current time and move independently: dateMonth drives the chart and
     * month totals, dateYear drives the year list and year totals.
     */
    private Date dateMonth = new Date();
    private Date dateYear = new Date();
    // linechart
    private LineChart mChart;
    /**
     * Holds a one-element array that each createSet call replaces; the month callback fills slot 0
     * before building the chart data.
     */
    LineDataSet[] set;
    // status thông báo đang chọn tab này
    private boolean checkVisibleFragment;
    // loading
    private Dialog loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment host adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_so_overview, container, false);
        // connect control
        getControl(rootView);
        // Dialog
        loading = Utils.getWaitingDialog(getActivity());
        // The visible hint can arrive before the view exists, so the dialog is shown only if this
        // tab was already marked visible; a hidden tab loads without a dialog.
        if (checkVisibleFragment) {
            loading.show();
        }

        Log.d("checkloading", "name: Overview");


        // kích hoạt chế độ hiển thị
        createSet(count, dateMonth);

        // tháng và năm
        tvMonthChooseDate.setText(ConvertTime.getStartDateOfMonth(dateMonth) + " - " + ConvertTime.getEndDateOfMonth(dateMonth));
        // The year range label and the month-list heading both come from dateYear, so they always
        // name the same year.
        tvYearChooseDate.setText(ConvertTime.getStartDateOfYear(dateYear) + " - " + ConvertTime.getEndDateOfYear(dateYear));

        //----Tháng
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateYear);
        tvMonthYear.setText(getResources().getString(R.string.month_low) + " - " + calendar.get(Calendar.YEAR));

        // bắt sự kiện vẽ biểu đồ 10 ngày
        tvBtnTenDayLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at window 0; together with the right button's bound of 2, this gives three
                // windows, for example days 1 to 10, 11 to 20 and 21 onward.
                if (count > 0) {
                    count--;
                    createSet(count, dateMonth);
                }

            }
        });
        tvBtnTenDayRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound of the window index; count 2 covers the month's remaining days from
                // the 21st, as the labels in getListString show.
                if (count < 2) {
                    count++;
                    createSet(count, dateMonth);
                }
            }
        });
        //---- bắt sự kiện vẽ biểu đồ tháng
        tvBtnMonthRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward month navigation happens only when ConvertTime.isNextMonth allows it;
                // the left button has no such check, so going back is unbounded.
                if (ConvertTime.isNextMonth(dateMonth)) {
                    // đặt đếm lại thứ tự của biểu đồ 10 ngày
                    count = 0;
                    dateMonth = ConvertTime.changeMonth(dateMonth, 1);
                    createSet(count, dateMonth);
                    tvMonthChooseDate.setText(ConvertTime.getStartDateOfMonth(dateMonth).toString() + " - " + ConvertTime.getEndDateOfMonth(dateMonth).toString());
                }
            }
        });
        // Count is reset before createSet so the new month opens on its first ten days instead of
        // keeping the previous window.
        tvBtnMonthLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // đặt đếm lại thứ tự của biểu đồ 10 ngày
                count = 0;
                dateMonth = ConvertTime.changeMonth(dateMonth, -1);
                createSet(count, dateMonth);
                tvMonthChooseDate.setText(ConvertTime.getStartDateOfMonth(dateMonth).toString() + " - " + ConvertTime.getEndDateOfMonth(dateMonth).toString());
            }
        });
        // ----------- bat su kien button time
        tvBtnYearLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A year change refreshes only the year list and labels; the month chart keeps its
                // own dateMonth and is not reloaded.
                dateYear = ConvertTime.changeYear(dateYear, -1);
                tvYearChooseDate.setText(ConvertTime.getStartDateOfYear(dateYear).toString() + " - " + ConvertTime.getEndDateOfYear(dateYear).toString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateYear);
                tvMonthYear.setText(getResources().getString(R.string.month_low) + " - " + calendar.get(Calendar.YEAR));
                // khởi tạo lại date view
                prepareDateForMonth();
            }
        });
        tvBtnYearRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the month button, here through ConvertTime.isNextYear, before
                // moving one year forward.
                if (ConvertTime.isNextYear(dateYear)) {
                    dateYear = ConvertTime.changeYear(dateYear, 1);
                    tvYearChooseDate.setText(ConvertTime.getStartDateOfYear(dateYear).toString() + " - " + ConvertTime.getEndDateOfYear(dateYear).toString());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateYear);
                    tvMonthYear.setText(getResources().getString(R.string.month_low) + " - " + calendar.get(Calendar.YEAR));
                    // khởi tạo lại date view
                    prepareDateForMonth();
                }
            }
        });


        // khởi tạo recycle view
        rvMonth = (RecyclerView) rootView.findViewById(R.id.rvMonth);
        // rvMonth was already looked up in getControl; this lookup returns the same view, and the
        // list is configured before prepareDateForMonth sets its adapter.
        rvMonth.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvMonth.setLayoutManager(mLayoutManager);
        rvMonth.setItemAnimator(new DefaultItemAnimator());
        // khởi tạo data cho view
        prepareDateForMonth();

        return rootView;
    }


    /**
     *  Connect control
     */
    private void getControl(View rootView) {
        monthValues = new ArrayList<>();
        tvMonthChooseDate = (CustomFontTextView) rootView.findViewById(R.id.tvMonthChooseDate);
        tvMonthRevenueValue = (CustomFontTextView) rootView.findViewById(R.id.tvMonthRevenueValue);
        tvMonthNumberBookingValue = (CustomFontTextView) rootView.findViewById(R.id.tvMonthNumberBookingValue);
        tvTotalPendingHairServiceValue = (CustomFontTextView) rootView.findViewById(R.id.tvTotalPendingHairServiceValue);
        tvYearChooseDate = (CustomFontTextView) rootView.findViewById(R.id.tvYearChooseDate);
        tvYearRevenueValue = (CustomFontTextView) rootView.findViewById(R.id.tvYearRevenueValue);
        tvYearNumberBookingValue = (CustomFontTextView) rootView.findViewById(R.id.tvYearNumberBookingValue);
        tvMonthYear = (CustomFontTextView) rootView.findViewById(R.id.tvMonthYear);

        tvBtnMonthLeft = (RelativeLayout) rootView.findViewById(R.id.tvBtnMonthLeft);
        tvBtnMonthRight = (RelativeLayout) rootView.findViewById(R.id.tvBtnMonthRight);
        tvBtnYearLeft = (RelativeLayout) rootView.findViewById(R.id.tvBtnYearLeft);
        tvBtnYearRight = (RelativeLayout) rootView.findViewById(R.id.tvBtnYearRight);
        tvBtnTenDayLeft = (RelativeLayout) rootView.findViewById(R.id.tvBtnTenDayLeft);
        tvBtnTenDayRight = (RelativeLayout) rootView.findViewById(R.id.tvBtnTenDayRight);

        rvMonth = (RecyclerView) rootView.findViewById(R.id.rvMonth);


        mChart = (LineChart) rootView.findViewById(R.id.lineChart);
    }

    /**
     * Khởi tạo dữ liệu cho view
     */
    private void prepareDateForMonth() {
        // A new presenter per call; nothing here cancels an earlier request, so a response from a
        // previous year change can still arrive and redraw the list.
        OverviewPresenter overview = new OverviewPresenter();
        // kích hoạt gọi api
        overview.getDataOfYear(getActivity(), dateYear, new CallbackSaleOverviewYear() {
            @Override
            public void onSuccessLoading(String revenue, String booking, List<SaleOverviewYearResponse.Year> listDataOfMonth) {
                // The dialog is closed before the attached check, so it never stays open after the
                // fragment leaves; views are touched only while attached.
                loading.dismiss();
                if (!isAdded()) {
                    return;
                }
                // khởi tạo số liệu cho tháng
                monthValues.clear();
                // Reads exactly twelve entries by index, so the list must hold at least twelve
                // months; a shorter list would throw IndexOutOfBoundsException.
                for (int i = 0; i < 12; i++) {
                    SaleOverviewYearResponse.Year dataOfMonth = listDataOfMonth.get(i);
                    // Each row takes the month's total price, its name from
                    // ConvertTime.getNameOfMonth and its booking count, in list order.
                    MonthValue monthValue = new MonthValue(dataOfMonth.getTotalPrice(), ConvertTime.getNameOfMonth(dataOfMonth.getMonth()), dataOfMonth.getTotalBooking());
                    //khởi tạo lại dữ liệu
                    monthValues.add(monthValue);
                }
                //upd adapter
                mAdapter = new OverviewMonthAdapter(monthValues);
                rvMonth.setAdapter(mAdapter);
                //------ doan code cho view total
                tvYearRevenueValue.setText(revenue + " " + getActivity().getResources().getString(R.string.price_unit));
                tvYearNumberBookingValue.setText(booking);
            }

            @Override
            public void onFailLoading(int type) {
                // Failure types other than 1 only close the dialog; type 1 also shows the
                // cannot-connect message, and only while attached.
                loading.dismiss();
                // Only failure type 1 shows a message, and only while attached; other types just
                // close the dialog.
                if (type == 1 && isAdded()) {
                    Utils.notificationDialog(getResources().getString(R.string.mes_cannot_connect_to_server), Utils.getTopActivity(OverviewFragment.this));
                }

            }

            @Override
            public void onLoginExpied() {
                // Uses getActivity() directly, unlike the month callback, which goes through
                // Utils.getTopActivity.
                Utils.backToSignIn(getActivity());
            }
        });

    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Shows the selected entry's string form as a short toast; onNothingSelected does nothing.
        Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Builds x-axis labels for one window by offsetting day numbers by ten per window: count 1 and
     * size 10 give "11" to "20"; count 2 and size 11 give "21" to "31".
     */
    private ArrayList<String> getListString(int count, int size) {
        ArrayList<String> listString = new ArrayList<>();
        for (int i = 1; i <= size; i++) {
            listString.add(String.valueOf(count * 10 + i));
        }

        return listString;
    }

    /**
     * Lấy data để vẽ biểu đồ
     */
    private LineData getData(int count, LineDataSet set) {
        // The label count comes from the data set's entry count, so there is one x label per
        // plotted point.
        int size = set.getEntryCount();
        ArrayList<String> listString = getListString(count, size);
        return new LineData(listString, set);
    }

    /**
     * Tạo và thiết lập cấu hinh cho biểu đồ
     *
     */
    private void createLineChart(LineChart mChart, LineData lineData) {

        // Turns off grid background, logging, clicking and tap highlighting, so taps on the chart
        // do not select points.
        mChart.setDrawGridBackground(false);
        mChart.setDescription("");
        mChart.requestDisallowInterceptTouchEvent(false);
        mChart.setLogEnabled(false);
        mChart.setClickable(false);
        mChart.setKeepScreenOn(false);
        mChart.setHighlightPerTapEnabled(false);

        //set nen
        int color = getActivity().getResources().getColor(R.color.GreyBackground);
        // Rebuilds the colour from its red, green and blue bytes with Color.rgb, which drops the
        // resource's alpha and makes it fully opaque; 0x80AABBCC becomes 0xFFAABBCC.
        int colorAfterConvert = Color.rgb((color >> 16) & 0xFF, (color >> 8) & 0xFF, (color >> 0) & 0xFF);
        // Only the left axis is shown, matching the data set's LEFT axis dependency in createSet.
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.setGridBackgroundColor(colorAfterConvert);
        mChart.setBackgroundColor(colorAfterConvert);

        mChart.setDescription("");
        mChart.setDescriptionTypeface(Utils.getTypefaceFont(getContext()));

        // set font cho truc x
        mChart.getXAxis().setTypeface(Utils.getTypefaceFont(getContext()));
        mChart.getAxisLeft().setTypeface(Utils.getTypefaceFont(getContext()));
        // set text color
        int colorNumber = getResources().getColor(R.color.detail);
        mChart.getXAxis().setTextColor(colorNumber);
        mChart.getAxisLeft().setTextColor(colorNumber);
        // set typeface cho các value của thông tin
        lineData.setValueTypeface(Utils.getTypefaceFont(getContext()));

        // Data is attached after all styling, and invalidate then forces a redraw so the new
        // window appears at once.
        mChart.setData(lineData);

        mChart.invalidate();
    }

    /**
     * Thiết lập dữ liệu cho biểu đồ
     */
    private void createSet(final int count, Date date) {
        // The count parameter is final and captured, so the callback draws the window chosen when
        // the request started even if the count field changes before the response.
        final OverviewPresenter overviewPresenter = new OverviewPresenter();
        set = new LineDataSet[1];
        overviewPresenter.getDataOfMonth(getActivity(), date, new CallBackSaleOverviewMonth() {
            @Override
            public void onSuccessLoading(String revenue, String booking, String pending, List<Entry> entryList) {
                // A detached fragment only closes the dialog and returns, because getResources and
                // the chart views need an attached fragment.
                if (!isAdded()) {
                    loading.dismiss();
                    return;
                }
                // OverviewPresenter.getListEntry receives the window index and the month's full
                // entry list and returns the points to plot, labelled with the daily revenue
                // string.
                set[0] = new LineDataSet(new OverviewPresenter().getListEntry(count, entryList), getResources().getString(R.string.day_revenue));
                set[0].setValueTypeface(Utils.getTypefaceFont(getContext()));
                set[0].setHighLightColor(Color.rgb(190, 190, 190));
                set[0].setAxisDependency(YAxis.AxisDependency.LEFT);
                set[0].setValueTextSize(10f);
                // chỉnh lại màu
                int color = getActivity().getResources().getColor(R.color.colorHaBfitBacground);
                // Same alpha-stripping conversion as the chart background, applied to the line,
                // its circles and circle holes.
                int colorAfterConvert = Color.rgb((color >> 16) & 0xFF, (color >> 8) & 0xFF, (color >> 0) & 0xFF);
                set[0].setColor(colorAfterConvert);
                set[0].setCircleColorHole(colorAfterConvert);
                set[0].setCircleColor(colorAfterConvert);
                set[0].setValueTextColor(0x112234);
                // Labels come from getData with the same count, so the x labels follow the window
                // handed to getListEntry.
                LineData lineDatas = getData(count, set[0]);
                // tạo biểu đồ
                createLineChart(mChart, lineDatas);
                // khỏi tạo lại text view
                tvMonthRevenueValue.setText(revenue + " " + getActivity().getResources().getString(R.string.price_unit));
                tvMonthNumberBookingValue.setText(booking);
                tvTotalPendingHairServiceValue.setText(pending);

                // Dismissed only after all views are updated; the dialog is shared with the year
                // request, so whichever request finishes first closes it.
                loading.dismiss();
            }

            @Override
            public void onFailLoading(int type) {
                // Both branches show the same message, so every failure type is reported here while
                // attached, unlike prepareDateForMonth.
                loading.dismiss();
                // Unlike the year callback, every failure type here shows the same cannot-connect
                // message while attached.
                if (!isAdded()) {
                    return;
                }
                if (type == 1) {
                    Utils.notificationDialog(getResources().getString(R.string.mes_cannot_connect_to_server), Utils.getTopActivity(OverviewFragment.this));
                } else {
                    Utils.notificationDialog(getResources().getString(R.string.mes_cannot_connect_to_server), Utils.getTopActivity(OverviewFragment.this));
                }
            }

            @Override
            public void onLoginExpied() {
                // Resolves the activity through Utils.getTopActivity before returning to sign-in;
                // the loading dialog is not dismissed on this path.
                Utils.backToSignIn(Utils.getTopActivity(OverviewFragment.this));
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records visibility for the next onCreateView; changing it later neither shows nor hides
        // a dialog that is already open.
        checkVisibleFragment = isVisibleToUser;
    }

}
