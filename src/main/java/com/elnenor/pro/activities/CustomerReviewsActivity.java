/*
 * createIntent packs the professional id and the two date strings as extras, and onCreate reads
 * them back. onCreate then asks CustomerReviewsPresenter for the reviews once, passing the
 * activity as both context and callback. The list starts empty and is replaced in the adapter on
 * success. A failure leaves it empty with no message, and an expired token sends the user back to
 * sign-in.
 */
package com.elnenor.pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.presenter.CustomerReviewsPresenter;
import com.elnenor.pro.adapters.CustomerReviewsAdapter;
import com.elnenor.pro.models.CustomerReview;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseCallBack;

import java.util.ArrayList;

/**
 * The customer reviews of one professional in the date range the performance tab had chosen.
 */
public class CustomerReviewsActivity extends AppCompatActivity implements BaseCallBack {
    private static final String EXTRA_USER_PROF_ID = "user_prof_id";
    private static final String EXTRA_START_DATE = "start_date";
    private static final String EXTRA_END_DATE = "end_date";

    private CustomerReviewsAdapter adapter;

    /**
     * Start this screen through here so the extras carry the keys onCreate reads. The dates are
     * passed on as the same strings the caller gave.
     */
    public static Intent createIntent(Context context, String userProfId, String startDate, String endDate) {
        return new Intent(context, CustomerReviewsActivity.class)
                .putExtra(EXTRA_USER_PROF_ID, userProfId)
                .putExtra(EXTRA_START_DATE, startDate)
                .putExtra(EXTRA_END_DATE, endDate);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_reviews);

        RecyclerView rvCustomerReviews = findViewById(R.id.rvCustomerReviews);
        // Starts empty, so the list is laid out before the reply arrives.
        adapter = new CustomerReviewsAdapter(this, new ArrayList<>());
        rvCustomerReviews.setLayoutManager(new LinearLayoutManager(this));
        rvCustomerReviews.setAdapter(adapter);

        Intent intent = getIntent();
        // Runs once per creation, so a configuration change that recreates the activity loads the
        // reviews again.
        new CustomerReviewsPresenter(this).getCustomerReviews(intent.getStringExtra(EXTRA_USER_PROF_ID),
                intent.getStringExtra(EXTRA_START_DATE), intent.getStringExtra(EXTRA_END_DATE), this);
    }

    @Override
    public void onSuccess(Object data) {
        // The reply is cast to CustomerReview; any other type throws here.
        adapter.updateData(((CustomerReview) data).getResultSet());
    }

    @Override
    public void onFailure(Object data) {
    }

    @Override
    public void onTokenExpired() {
        Utils.backToSignIn(this);
    }
}
