/*
 * Shows the user's portfolio as a three-column RecyclerView grid whose adapter comes from a
 * PortfolioPresenter built with the computed cell width. Data loads through the presenter once
 * after a delay posted from onCreateView through a weakly held RefreshData runnable, and again on
 * every onResume, which also dismisses the presenter's waiting dialog.
 */
package com.elnenor.pro.fragments.PhotoLib;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.GridViewImageMyPortfolioAdapter;
import com.elnenor.pro.fragments.PhotoLib.presenters.PortfolioPresenter;
import com.elnenor.pro.utils.BaseInteractor;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.network.NetworkApi;

import java.lang.ref.WeakReference;

public class MyPortfolioFragment extends BaseFragment {
    private RecyclerView gridView;
    private int maxWidth;
    private PortfolioPresenter presenter;
    private GridLayoutManager layoutManager;
    Parcelable recyclerViewState;
    public static final String TAG=MyPortfolioFragment.class.getSimpleName();
    @Override
    public Dialog getWaitingDialog() {
        return super.getWaitingDialog();
    }

    @Override
    public NetworkApi getNetworkApi() {
        return super.getNetworkApi();
    }

    @Override
    public BaseInteractor getInteractor() {
        return super.getInteractor();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_photolib_my_porfolio;
    }

    public MyPortfolioFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // rootView is set by the BaseFragment onCreateView call above from getRootLayoutId, so
        // that call must come first.
        gridView= (RecyclerView) rootView.findViewById(R.id.grvMyPorfolio);
        // Must run before the presenter is built, because the presenter receives maxWidth.
        initializeGridLayout();
        layoutManager=new GridLayoutManager(getContext(),3);
        presenter = new PortfolioPresenter(this, maxWidth);
        gridView.setLayoutManager(layoutManager);
        // Posts the first load with a delay of 650 through the interactor supplied by
        // BaseFragment.
        interactor.runOnUiAfter(new RefreshData(this),650);
        gridView.setAdapter(presenter.getAdapter());
        return rootView;
    }
    /**
     * Holds the fragment weakly so the queued runnable does not keep a destroyed fragment alive;
     * if the fragment has been collected when run fires, nothing happens.
     */
    public static class RefreshData implements Runnable{
            WeakReference<MyPortfolioFragment> fragment;
         public RefreshData(MyPortfolioFragment fragment) {
            this.fragment=new WeakReference<>(fragment);
        }
        @Override
        public void run() {
            if(fragment!=null){
                MyPortfolioFragment target = fragment.get();
                if(target!=null){
                    target.refreshData();
                }
            }


        }
    }

    public PortfolioPresenter getPresenter() {
        return presenter!=null?this.presenter:null;
    }

    /**
     * Does nothing before onCreateView has built the presenter.
     */
    public void refreshData(){
        if(presenter!=null){
            Log.d(TAG, "refreshData: ");
            presenter.refreshData();
        }
    }

    private void initializeGridLayout() {
        // Cell width uses four paddings for three columns; for example, 1080 px wide at density 3
        // gives 8 dp = 24 px and (1080 − 4×24) / 3 = 984 / 3 = 328 px.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        maxWidth= (int) ((Utils.getScreenWidth(getContext()) - (padding * 4)) / 3);
    }

    @Override
    public void onResume() {
        super.onResume();
        gridView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        Log.d(TAG, "onResume: ");
        // Reloads on every resume, in addition to the delayed first load.
        presenter.refreshData();
        presenter.getWaitingDialog().dismiss();
    }
    public  void  setAdapter(GridViewImageMyPortfolioAdapter adapter){
         gridView.setAdapter(adapter);
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }
}
