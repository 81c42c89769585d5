package com.elnenor.pro.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number once the list is scrolled to within a few rows of
 * its end, and not again until the list has grown.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    /**
     * page is incremented before the call, so the first onLoadMore gets page 2.
     */
    private int page = 1;
    private int lastCount = 0;
    private boolean loading = false;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int count = layoutManager.getItemCount();
        // A shrinking count means the list was reset, so paging restarts and any pending load is
        // dropped.
        if (count < lastCount) {
            page = 1;
            loading = false;
        } else if (loading && count > lastCount) {
            loading = false;
        }
        lastCount = count;
        // With 20 items and the last visible at 15, 15 + 5 >= 20, so the next page is requested.
        if (!loading && layoutManager.findLastVisibleItemPosition() + THRESHOLD >= count) {
            loading = true;
            page++;
            onLoadMore(page, count);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
