/*
 * Finds the pending list and its pull-to-refresh layout, creates a ProPendingListPresenter bound
 * to this fragment, and starts the first load. The two getters hand those views to code holding
 * the fragment.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProPending;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.baseview.BaseFragment;

/**
 * Tab of the professionals' pending requests to join the salon; ProPendingListPresenter fills the
 * list, accepts and rejects them.
 */
public class ProPendingFragment extends BaseFragment {
    private RecyclerView rvProPendingList;
    private SwipeRefreshLayout swipeProPending;
    private ProPendingListPresenter presenter;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_pro_pending;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are found before the presenter exists and before the first load, so they are
        // ready for the getters from the start.
        rvProPendingList = view.findViewById(R.id.rvProPendingList);
        swipeProPending = view.findViewById(R.id.swipeProPending);
        presenter = new ProPendingListPresenter(this);
        // A pull-to-refresh repeats the same request as the first load.
        swipeProPending.setOnRefreshListener(() -> presenter.getProPendingList());
        // The first load starts as soon as the view exists, without waiting for a pull.
        presenter.getProPendingList();
    }

    public RecyclerView getRvProPendingList() {
        return rvProPendingList;
    }

    public SwipeRefreshLayout getSwipeProPending() {
        return swipeProPending;
    }
}
