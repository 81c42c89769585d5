/*
 * Loads the reviews for the token's account into a list and grows that list as the user scrolls.
 * The endless scroll listener built in the constructor passes each load-more to onLoadMoreData,
 * which asks refreshData for page 1 again with a larger page size. Results replace the contents of
 * the single list the adapter was built on, and an empty answer is passed to the fragment.
 */
package com.elnenor.pro.fragments.AccInfo.AccInfoPresenters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.elnenor.pro.adapters.ReviewAdapter;
import com.elnenor.pro.fragments.AccInfo.AccInfoClient.AccInfoClientIml;
import com.elnenor.pro.fragments.AccInfo.ReviewFragment;
import com.elnenor.pro.listeners.EndlessRecyclerViewScrollListener;
import com.elnenor.pro.listeners.OnGetReviewListener;
import com.elnenor.pro.models.Review;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class ReviewPresenter {
    public static final String TAG = "ReviewPresenter";

    private ArrayList<Review> mData;
    private ReviewAdapter adapter;
    /**
     * The amount each load-more adds to the request size; it is set once from the constructor.
     */
    public int pageSize;
    public EndlessRecyclerViewScrollListener scrollListener;
    private ReviewFragment mFragment;
    private AccInfoClientIml client;
    private Dialog waitingDialog;

    /**
     * maxWidth is passed only to the adapter, and size becomes the pageSize step.
     */
    public ReviewPresenter(ReviewFragment fragment, LinearLayoutManager layout, int maxWidth, int size) {
        mFragment = fragment;
        pageSize = size;
        client = new AccInfoClientIml(fragment.getNetworkApi());
        mData = new ArrayList<>();
        adapter = new ReviewAdapter(fragment.getContext(), mData, maxWidth);
        scrollListener = new EndlessRecyclerViewScrollListener(layout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                onLoadMoreData(page, totalItemsCount);
            }
        };
        waitingDialog = fragment.getWaitingDialog();
    }

    public Context getContext() {
        return mFragment.getContext();
    }

    public Activity getActivity() {
        return mFragment.getActivity();
    }

    /**
     * Example: with pageSize 10 and 10 items loaded, the listener reports totalItemsCount 10, so
     * refreshData asks for page 1 with pageSize 20.
     */
    public void onLoadMoreData(int page, int totalItemsCount) {
        Log.d(TAG, "onLoadMoreData: " + page + " total: " + totalItemsCount);
        // Each load-more asks for page 1 again with a page size covering the items already loaded
        // plus one more page, and the list is replaced rather than appended to.
        refreshData(totalItemsCount + pageSize);
    }

    /**
     * The parameter shadows the field and holds the total count wanted, which is always sent with
     * page 1. A failure is only logged and leaves the current list unchanged.
     */
    public void refreshData(int pageSize) {
        String token = OauthUtil.getToken(mFragment.getContext());
        String json = String.format(Locale.US, "{\n" +
                "  \"page\":%d,\n" +
                "  \"pageSize\":%d,\n" +
                "  \"token\":\"%s\"\n" +
                "}", 1, pageSize, token);

        client.getReview(json, new OnGetReviewListener() {
            @Override
            public void onSuccess(ArrayList<Review> ret) {
                Log.d(TAG, "onSuccess: ");
                setData(ret);
            }

            @Override
            public void onEmpty() {
                mFragment.setEmptyData();
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onTokenExpired() {
                Utils.backToSignIn(mFragment.getActivity());
            }
        }, mFragment.getContext());
    }

    /**
     * mData is the same list the adapter was created with, so it is refilled in place before the
     * adapter is notified.
     */
    public void setData(ArrayList<Review> reviews) {
        mData.clear();
        mData.addAll(reviews);
        adapter.notifyDataSetChanged();
        mFragment.setAdapter();
    }

    public ReviewAdapter getAdapter() {
        return adapter;
    }
}
