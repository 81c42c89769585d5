/*
 * Drives an album detail screen. It fetches one album's photos through the photo-library client,
 * keeps them in a list shared with the grid adapter, and reloads after an album edit or a photo
 * delete succeeds. The list object is created once and only changed in place, so the adapter built
 * in the constructor always sees the current data. Clicking a grid cell opens a full-screen swipe
 * dialog over the same list. mAlbum is set only by a successful refresh, so the edit and delete
 * callbacks depend on an earlier refreshData having succeeded.
 */
package com.elnenor.pro.activities.presenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.AlbumDetailsActivity;
import com.elnenor.pro.adapters.GridViewImageDetailAlbumsAdapter;
import com.elnenor.pro.fragments.PhotoLib.BaseUploadPhoto;
import com.elnenor.pro.fragments.PhotoLib.FullScreenSwipeView;
import com.elnenor.pro.fragments.PhotoLib.photolib.PhotoLibClientIml;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnGetAlbumDetailListener;
import com.elnenor.pro.models.Album;
import com.elnenor.pro.models.AlbumDetail;
import com.elnenor.pro.models.Portfolio;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;

public class AlbumDetailPresenter extends BaseUploadPhoto implements AdapterView.OnItemClickListener {
    public static final String TAG =  "AlbumDetailPresenter";
    public static final String JSON_OBJECT_PASSING = "jsonObject";


    AlbumDetailsActivity mActivity;
    PhotoLibClientIml client;
    private Dialog waitingDialog;
    private GridViewImageDetailAlbumsAdapter adapter;
    private ArrayList<Portfolio> mData;
    private Album mAlbum;

    /**
     * imgWidth goes only to the adapter, which also receives this presenter as an argument.
     */
    public AlbumDetailPresenter(AlbumDetailsActivity mActivity, int imgWidth) {
        super(mActivity);
        this.mActivity = mActivity;
        client = new PhotoLibClientIml(mActivity, mActivity.getNetworkApi());
        mData = new ArrayList<>();
        adapter = new GridViewImageDetailAlbumsAdapter(mActivity, mData, imgWidth, this);
        this.waitingDialog = mActivity.getWaitingDialog();
    }

    /**
     * Shows the waiting dialog and requests the album. On success it stores the first album from
     * the reply and replaces the photo list. On failure it only prints the error.
     */
    public void refreshData(int albumId){
        waitingDialog.show();
        client.getAlbumDetail(albumId, new OnGetAlbumDetailListener() {
            @Override
            public void onSuccess(AlbumDetail ret) {
                // Assumes albumList has at least one entry; an empty list makes get(0) throw
                // inside the callback.
                mAlbum = ret.albumList.get(0);
                setData(ret.photoList);
                waitingDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                waitingDialog.dismiss();
            }
        });
        waitingDialog.dismiss();
    }

    /**
     * The list is cleared and refilled, not reassigned, because the adapter holds this same list
     * reference. A new list object would leave the grid showing old data. Null data makes addAll
     * throw.
     */
    public void setData(ArrayList<Portfolio> data){
        mData.clear();
        mData.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * On success it shows a toast, passes the activity a new Album built from the given id, name
     * and description, then reloads using mAlbum's stored id. Failures are only printed.
     */
    public void saveNewAlbumInfo(int id, final String name, final String description){
        client.updateAlbum(id, name, description, new OnCallApiListener() {
            @Override
            public void onSuccess() {
                Utils.showToast(mActivity, mActivity.getResources().getString(R.string.save_album_complete));
                Album a = new Album();
                a.setName(name);
                a.setDescription(description);
                a.setId(String.valueOf(id));
                mActivity.resetAlbum(a);
                // Integer.parseInt throws if the stored album id is not numeric.
                refreshData(Integer.parseInt(mAlbum.getId()));
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onTokenExpired() {
               Utils.backToSignIn(getActivity());
            }
        });
    }

    /**
     * Follows the same success path as saving: a toast, then a reload from mAlbum's id. Token
     * expiry returns to sign-in; other failures are only printed.
     */
    public void deletePhoto(int id){
        client.deletePhotoAlbum(id, new OnCallApiListener() {
            @Override
            public void onSuccess() {
                Utils.showToast(mActivity, mActivity.getResources().getString(R.string.photo_delete_success));
                refreshData(Integer.parseInt(mAlbum.getId()));
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onTokenExpired() {
                Utils.backToSignIn(mActivity);
            }
        });
    }

    public ArrayList<Portfolio> getmData() {
        return mData;
    }

    public Album getmAlbum() {
        return mAlbum;
    }

    public GridViewImageDetailAlbumsAdapter getAdapter(){
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG,"onItemClick: " + position);
        // Passes the whole current list and the clicked index, so the full-screen view can open on
        // that photo and swipe through the rest. The list must be serializable to go into the
        // Bundle.
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", mData);
        bundle.putInt("position", position);

        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        FullScreenSwipeView newFragment = new FullScreenSwipeView();
        newFragment.setArguments(bundle);

        // Create and show the dialog.
        ft.addToBackStack(null);
        newFragment.show(ft, "slideshow");

    }

    /**
     * Builds a two-button confirm dialog from the caller's listeners. It cannot be closed by
     * touching outside, so the user has to choose a button or press back.
     */
    public void showDesicionDialog(CharSequence msg, final DialogInterface.OnClickListener posBtn,final DialogInterface.OnClickListener  nevBtn){
        final AlertDialog dia = new AlertDialog.Builder(mActivity)
                .setMessage(msg)
                .setPositiveButton(R.string.positive_btn, posBtn)
                .setNegativeButton(R.string.negative_btn, nevBtn)
                .create();
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }
}
