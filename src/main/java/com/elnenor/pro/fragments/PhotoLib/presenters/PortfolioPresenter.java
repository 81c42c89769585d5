/*
 * Presents the user's portfolio photos in a grid. It loads the list through PhotoLibClientIml,
 * copies the result into mData, and attaches the grid adapter to the fragment only after a
 * successful load. mData is the list handed to the adapter at construction, so every update
 * changes it in place. Delete calls go through the same client and ask the fragment to reload
 * afterwards, and tapping a cell opens a full-screen swipe viewer over the whole list. A waiting
 * dialog borrowed from the fragment is shown before each blocking request and dismissed in its
 * callbacks.
 */
package com.elnenor.pro.fragments.PhotoLib.presenters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.GridViewImageMyPortfolioAdapter;
import com.elnenor.pro.fragments.PhotoLib.FullScreenSwipeView;
import com.elnenor.pro.fragments.PhotoLib.MyPortfolioFragment;
import com.elnenor.pro.fragments.PhotoLib.photolib.PhotoLibClientIml;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnGetPortfoliosListener;
import com.elnenor.pro.models.Portfolio;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;

public class PortfolioPresenter implements AdapterView.OnItemClickListener {
    public static final String TAG = "PortfolioPresenter";
    public static final String JSON_OBJECT_PASSING = "jsonObject";
    private GridViewImageMyPortfolioAdapter adapter;
    private PhotoLibClientIml client;
    /**
     * This is the same list object given to the adapter in the constructor. It is cleared and
     * refilled but never reassigned, so the adapter and the click handler work on one list.
     */
    private ArrayList<Portfolio> mData;
    private MyPortfolioFragment mFragment;
    private Dialog waitingDialog;

    public PortfolioPresenter(MyPortfolioFragment at, int imgWidth) {
        mFragment = at;
        client = new PhotoLibClientIml(at.getActivity(), at.getNetworkApi());
        mData = new ArrayList<>();
        adapter = new GridViewImageMyPortfolioAdapter(at, this, mData, imgWidth);
        waitingDialog = at.getWaitingDialog();
    }

    public Context getContext() {
        return mFragment.getContext();
    }

    public Activity getActivity() {
        return mFragment.getActivity();
    }

    public void refreshData() {
        refreshData(1);
    }

    /**
     * Shows the dialog, then requests the given page with 1000 as the second argument, and each of
     * the three callbacks dismisses the dialog. The no-argument overload asks for page 1.
     */
    public void refreshData(int page) {
        waitingDialog.show();
        Log.d(TAG, "refreshData: Portfolio");
        client.getAllPortfolio(page, 1000, new OnGetPortfoliosListener() {
            @Override
            public void onSuccess(ArrayList<Portfolio> ret, int totalPage) {
                setData(ret);
                waitingDialog.dismiss();
            }

            @Override
            public void onEmpty() {
                waitingDialog.dismiss();
                // On empty or failed loads the adapter is detached from the fragment, but mData
                // keeps its previous items until the next setData clears them.
                mFragment.setAdapter(null);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Exception e) {
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                Log.d(TAG, "onFailure: " + e.getMessage());
                waitingDialog.dismiss();
                mFragment.setAdapter(null);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Deletes one entry by its id. On success it shows a snackbar and asks the fragment to reload,
     * and on token expiry it sends the user back to sign in.
     */
    public void deletePorfolioPhoto(int hair_id) {
        waitingDialog.show();
        client.deletePhotoAlbum(hair_id, new OnCallApiListener() {
            @Override
            public void onSuccess() {
                Utils.showSnack(mFragment.getResources().getString(R.string.photo_delete_success), mFragment.getView());
                mFragment.refreshData();
                waitingDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                waitingDialog.dismiss();
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
            }

            @Override
            public void onTokenExpired() {
                Utils.backToSignIn(mFragment.getActivity());
            }
        });
    }

    public void deleteAllData() {
        // Sends one delete request per item in mData without the waiting dialog. Every success
        // asks the fragment to reload, so three items mean up to three reloads. A non-numeric
        // style id makes Integer.parseInt throw, which stops the loop before the remaining items.
        for (Portfolio p : mData) {
            client.deletePhotoAlbum(Integer.parseInt(p.getStyleHairId()), new OnCallApiListener() {
                @Override
                public void onSuccess() {
                    mFragment.refreshData();
                    Log.d(TAG, "onSuccessDelete: " + p.getStyleHairId());
                }

                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "onFailure: " + e.getMessage());
                    Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                }

                @Override
                public void onTokenExpired() {
                    Utils.backToSignIn(mFragment.getActivity());
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick: " + position);
        // The whole list and the tapped index are passed so the viewer can start at that photo and
        // swipe to the others. addToBackStack lets Back close it.
        Bundle bundle = new Bundle();  //Use bundle to pass data
        bundle.putSerializable("images", mData);  //put string, int, etc in bundle with a key value
        bundle.putInt("position", position);

        FragmentTransaction ft = mFragment.getActivity().getSupportFragmentManager().beginTransaction();
        FullScreenSwipeView newFragment = new FullScreenSwipeView();
        newFragment.setArguments(bundle);
        ft.addToBackStack(null);
        newFragment.show(ft, "slideshow");

    }

    public GridViewImageMyPortfolioAdapter getAdapter() {
        return adapter;
    }

    /**
     * Replaces the items in place, then sets the adapter on the fragment again, which re-attaches
     * it after an empty or failed load had set it to null.
     */
    public void setData(ArrayList<Portfolio> ret) {
        mData.clear();
        mData.addAll(ret);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        mFragment.setAdapter(adapter);
    }

    public ArrayList<Portfolio> getmData() {
        return mData;
    }

    public Dialog getWaitingDialog() {
        return waitingDialog;
    }

    /**
     * Callbacks read this field when they run, so replacing the dialog while a request is pending
     * makes that callback dismiss the new dialog.
     */
    public void setWaitingDialog(Dialog waitingDialog) {
        this.waitingDialog = waitingDialog;
    }
}
