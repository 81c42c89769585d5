/*
 * Shows per-professional performance rows in a list with pull-to-refresh, and opens customer
 * reviews for a tapped row. Each start loads with no date range, while a refresh reloads with the
 * last stored range. The network helper reports back through the BaseCallBack methods, which swap
 * the adapter's data and stop the refresh spinner. The stored start and end strings are shared by
 * the loader, the refresh listener and the row click, so all three use the same range.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.ProPerformance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.CustomerReviewsActivity;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseCallBack;
import com.elnenor.pro.utils.baseview.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProPerformanceFragment extends BaseFragment implements BaseCallBack {

    @BindView(R.id.rvCustomerReviews)
    RecyclerView rvCustomerReviews;
    @BindView(R.id.swipePerformancePro)
    SwipeRefreshLayout swipePerformancePro;

    private ProPerformanceAdapter adapter;
    /**
     * Starts with an empty result list, so the adapter has a list to bind before the first
     * response arrives.
     */
    private ProPerformanceModel performanceModel = new ProPerformanceModel();

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private String startDate = "";
    private String endDate = "";

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_performance_tab_pro;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Passing empty strings resets the stored range, so every start loads the unfiltered list.
        getAPIPerformancePro("", "");
    }

    private void initViews() {
        adapter = new ProPerformanceAdapter(this, performanceModel.getResultSet());
        rvCustomerReviews.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCustomerReviews.setAdapter(adapter);

        swipePerformancePro.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipePerformancePro.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAPIPerformancePro(startDate, endDate);
            }
        });
    }

    public void onItemClick(ProPerformanceModel.ResultSet resultSet) {
        // The stored range is passed on as is, including empty strings after an unfiltered load.
        startActivity(CustomerReviewsActivity.createIntent(getActivity(), resultSet.getUserProfId(), startDate, endDate));
    }

    public void getAPIPerformancePro(String startFrom, String startTo) {
        boolean isCallByFromToDate = false;
        // A range is sent only when both strings are set, both parse as yyyy-MM-dd, and the end is
        // strictly later than the start. Equal days or an unparsable string fall back to the
        // token-only request.
        if (!TextUtils.isEmpty(startFrom) && !TextUtils.isEmpty(startTo)) {
            try {
                Date fromDate = sdf.parse(startFrom);
                Date toDate = sdf.parse(startTo);
                if (toDate.after(fromDate))
                    isCallByFromToDate = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The strings are stored even when the range was rejected, so a refresh or a row tap
        // repeats the same input.
        startDate = startFrom;
        endDate = startTo;
        ProPerformanceImpl proPerformance = new ProPerformanceImpl(getActivity());
        if (isCallByFromToDate)
            proPerformance.getPerformancePro(this, startFrom, startTo);
        else
            proPerformance.getPerformancePro(this);
    }

    @Override
    public void onSuccess(Object data) {
        // Replaces the model and hands its list to the adapter. The cast relies on the loader
        // passing a ProPerformanceModel.
        performanceModel = ((ProPerformanceModel) data);
        adapter.updateData(performanceModel.getResultSet());
        swipePerformancePro.setRefreshing(false);
    }

    @Override
    public void onFailure(Object data) {
        swipePerformancePro.setRefreshing(false);
    }

    @Override
    public void onTokenExpired() {
        swipePerformancePro.setRefreshing(false);
        Utils.backToSignIn(getActivity());
    }
}
