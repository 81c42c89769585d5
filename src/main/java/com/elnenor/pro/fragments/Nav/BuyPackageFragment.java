/*
 * Shows a balance and a list of packages to buy, with a BuyPackagePresenter that owns the list
 * adapter and does the loading. onCreateView hides the host activity's three top-right buttons,
 * shows a waiting dialog and starts two loads, one for the balance and one for the packages. A
 * pull to refresh repeats both loads. The views, the dialog and the two done flags are public
 * fields; this class itself reads only loading and never the flags. Activity results are passed on
 * to the presenter.
 */
package com.elnenor.pro.fragments.Nav;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.BuyPackage.BuyPackagePresenter;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

public class BuyPackageFragment extends Fragment {
    private BuyPackagePresenter presenter;
    public RecyclerView rvPackage;
    public CustomFontTextView tvBalance;
    private ImageButton img1;
    private ImageButton img2;
    private ImageButton img3;
    private SwipeRefreshLayout swipeRefreshLayout;
    public Dialog loading;
    public  boolean doneBalance = false;
    public  boolean donePackage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_package, container, false);
        // These buttons are looked up in the top activity, not in this fragment's layout, so the
        // host layout must contain all three ids.
        img1 = (ImageButton) Utils.getTopActivity(this).findViewById(R.id.imbTopRight);
        img2 = (ImageButton) Utils.getTopActivity(this).findViewById(R.id.imbTopRight2);
        img3 = (ImageButton) Utils.getTopActivity(this).findViewById(R.id.imbTopRight3);
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshPackage);


        // Shown before the presenter is built, so it is already visible while the first two loads
        // run.
        loading = Utils.getWaitingDialog(getActivity());
        loading.show();
        presenter = new BuyPackagePresenter(this);
        tvBalance = (CustomFontTextView) rootView.findViewById(R.id.tv_balance_package);
        rvPackage = (RecyclerView) rootView.findViewById(R.id.rv_package);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvPackage.setLayoutManager(mLayoutManager);
        rvPackage.setItemAnimator(new DefaultItemAnimator());
        // The adapter comes from the presenter, which therefore holds the list data that the view
        // shows.
        rvPackage.setAdapter(presenter.getAdapter());
        rvPackage.setNestedScrollingEnabled(false);
        presenter.getBalanceImage();
        presenter.getPackage();
        setOnSwipeRefresh();
        return rootView;
    }
    public void setOnSwipeRefresh(){
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The check stops show from being called on a dialog that is already on screen,
                // for example when a refresh starts before the first load has finished.
                if (!loading.isShowing()) {
                    loading.show();
                }
                presenter.getBalanceImage();
                presenter.getPackage();
            }
        });
    }

    /**
     * Stop the swipe refresh
     */
    public void stopRefresh(){
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ass", "onActivityResultFinished: "+requestCode+resultCode+data);
        // Passed on after super, so the presenter sees every request code, including ones this
        // fragment did not start itself.
        presenter.handleResult(requestCode, resultCode, data);
    }
}
