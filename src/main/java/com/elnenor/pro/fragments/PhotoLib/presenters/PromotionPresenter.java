/*
 * Drives the promotion photo grid, loading either the current or the past promotions through
 * PhotoLibClientIml into mData, the list shared with GridViewImagePromotionAdapter. Each load
 * shows the fragment's waiting dialog, replaces mData on success and empties it on no result or
 * error, and dismisses the dialog in every callback. The adapter is never attached to the fragment
 * here; the fragment gets it through getAdapter. Deleting a photo asks the fragment to reload, and
 * tapping a cell opens the full-screen swipe viewer.
 */
package com.elnenor.pro.fragments.PhotoLib.presenters;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.GridViewImagePromotionAdapter;
import com.elnenor.pro.fragments.PhotoLib.FullScreenSwipeView;
import com.elnenor.pro.fragments.PhotoLib.PromotionFragment;
import com.elnenor.pro.fragments.PhotoLib.photolib.PhotoLibClientIml;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnGetPortfoliosListener;
import com.elnenor.pro.models.Portfolio;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;

public class PromotionPresenter implements AdapterView.OnItemClickListener {
    public static final String TAG = "PromotionPresenter";
    private GridViewImagePromotionAdapter adapter;
    private PhotoLibClientIml client;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled.
     */
    private ArrayList<Portfolio> mData;
    private PromotionFragment mFragment;
    private Dialog waitingDialog;

    public PromotionPresenter(PromotionFragment fr, int imgWidth) {
        mFragment = fr;
        client = new PhotoLibClientIml(fr.getActivity(), fr.getNetworkApi());
        mData = new ArrayList<>();
        adapter = new GridViewImagePromotionAdapter(fr, this, mData, imgWidth);
        waitingDialog = fr.getWaitingDialog();
    }


    /**
     * Removes one entry by id. Success asks the fragment to reload without a message, failure
     * shows a connection-error snackbar, and an expired token sends the user to sign in.
     */
    public void deletePortfolioPhoto(int hair_id) {
        waitingDialog.show();
        client.deletePhotoAlbum(hair_id, new OnCallApiListener() {
            @Override
            public void onSuccess() {
                mFragment.refreshData();
                waitingDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                Utils.showSnack(mFragment.getResources().getString(R.string.err_connection), mFragment.getView());
                Log.d(TAG, "onFailure: " + e.getMessage());
                waitingDialog.dismiss();
            }

            @Override
            public void onTokenExpired() {
                Utils.backToSignIn(mFragment.getActivity());
            }
        });
    }

    public void getPastPromotion() {
        waitingDialog.show();
        Log.d(TAG, "getPastPromotion: ");
        // Both list calls request page 1 with 20 as the second argument, so later pages are not
        // loaded here, and the totalPage value passed to onSuccess is ignored.
        client.getAllPastPromotion(1, 20, new OnGetPortfoliosListener() {
            @Override
            public void onSuccess(ArrayList<Portfolio> ret, int totalPage) {
                setData(ret);
                Log.d(TAG, "onSuccess: refresh pass ");
                waitingDialog.dismiss();
            }

            @Override
            public void onEmpty() {
                waitingDialog.dismiss();
                setNullData();
            }

            @Override
            public void onFailure(Exception e) {
                Utils.showSnack(mFragment.getResources().getString(R.string.err_connection),mFragment.getView());
                Log.d(TAG, "onFailure: " + e.getMessage());
                setNullData();
                waitingDialog.dismiss();
            }
        });
    }

    public void getCurrentPromotion() {
        waitingDialog.show();
        Log.d(TAG, "getCurrentPromotion: ");
        client.getAllCurrentPromotion(1, 20, new OnGetPortfoliosListener() {
            @Override
            public void onSuccess(ArrayList<Portfolio> ret, int totalPage) {
                Log.d(TAG, "onSuccess: refresh current ");
                setData(ret);
                waitingDialog.dismiss();
            }

            @Override
            public void onEmpty() {
                waitingDialog.dismiss();
                setNullData();
            }

            @Override
            public void onFailure(Exception e) {
                // Fragment.getResources throws once the fragment is detached, so the toast is
                // shown only while it is added. The list is still cleared either way.
                if (mFragment.isAdded()) {
                    Utils.showToast(mFragment.getContext(), mFragment.getResources().getString(R.string.err_connection));
                }
                Log.d(TAG, "onFailure: " + e.getMessage());
                setNullData();
                mData.clear();
                waitingDialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick: " + position);
        // The viewer receives the whole list plus the tapped index, and addToBackStack lets Back
        // dismiss it.
        Bundle bundle = new Bundle();  //Use bundle to pass data
        bundle.putSerializable("images", mData);  //put string, int, etc in bundle with a key value
        bundle.putInt("position", position);

        FragmentTransaction ft = mFragment.getActivity().getSupportFragmentManager().beginTransaction();
        FullScreenSwipeView newFragment = new FullScreenSwipeView();
        newFragment.setArguments(bundle);
        ft.addToBackStack(null);
        newFragment.show(ft, "slideshow");
    }

    /**
     * A null list still clears mData but hands null to the adapter through setmData instead of
     * notifying it. A non-null list is copied in and the grid is redrawn.
     */
    public void setData(ArrayList<Portfolio> ret) {
        mData.clear();
        if (ret != null) {
            mData.addAll(ret);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setmData(null);
        }

    }

    public GridViewImagePromotionAdapter getAdapter() {
        return adapter;
    }

    /**
     * Empties the shared list and notifies the adapter, leaving an empty grid after an empty or
     * failed load.
     */
    public void setNullData() {
        mData.clear();
        adapter.notifyDataSetChanged();
    }

    public ArrayList<Portfolio> getmData() {
        return mData;
    }
}
