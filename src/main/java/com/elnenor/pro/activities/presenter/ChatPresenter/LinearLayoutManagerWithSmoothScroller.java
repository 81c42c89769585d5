/*
 * Lays rows out top to bottom, unreversed, and animates smoothScrollToPosition with a
 * LinearSmoothScroller aimed at the requested row.
 */
package com.elnenor.pro.activities.presenter.ChatPresenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager whose smoothScrollToPosition scrolls the row into view smoothly.
 */
public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built each call from the RecyclerView's context.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        // startSmoothScroll stops any smooth scroll still running before starting this one.
        startSmoothScroll(scroller);
    }
}
