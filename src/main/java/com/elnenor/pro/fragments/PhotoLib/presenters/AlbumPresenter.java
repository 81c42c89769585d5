/*
 * Presenter behind an album grid: it loads albums through a photo-library client and keeps them in
 * a list handed to the grid adapter. It turns grid clicks and delete requests into navigation and
 * API calls. After setData, the list starts with a placeholder Album at index 0 that serves as the
 * add-album cell, so real albums sit one position later in the grid. Network actions show the
 * fragment's waiting dialog first and dismiss it from their callbacks. Successful creates and
 * deletes ask the fragment to refresh, and both delete flows wait for a confirmation dialog before
 * any request is sent.
 */
package com.elnenor.pro.fragments.PhotoLib.presenters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.AlbumDetailsActivity;
import com.elnenor.pro.activities.CreateAlbum;
import com.elnenor.pro.adapters.GridViewImageAlbumsAdapter;
import com.elnenor.pro.fragments.PhotoLib.AlbumsFragment;
import com.elnenor.pro.fragments.PhotoLib.photolib.PhotoLibClientIml;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnCreateAlbumListener;
import com.elnenor.pro.listeners.OnGetAlbumDetailListener;
import com.elnenor.pro.listeners.OnGetAlbumsListener;
import com.elnenor.pro.listeners.OnItemAlbumClickListener;
import com.elnenor.pro.models.Album;
import com.elnenor.pro.models.AlbumDetail;
import com.elnenor.pro.models.Portfolio;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;

public class AlbumPresenter implements OnItemAlbumClickListener {
    /**
     * Intent extra key used when the clicked album at position 1 is flagged default; the album
     * JSON goes under this key instead of JSON_OBJECT_PASSING.
     */
    public static final String IS_NONALBUM = "isnonalbum";
    /**
     * Extra key that carries the Gson-serialized Album for every other album click.
     */
    public static final String JSON_OBJECT_PASSING = "jsonObject";
    public static final String TAG = "AlbumPresenter";
    private AlbumsFragment mFragment;
    private int imgWidth;
    private GridViewImageAlbumsAdapter adapter;
    private PhotoLibClientIml client;
    /**
     * Passed to the adapter's constructor. setData refills this same list in place and then
     * notifies the adapter.
     */
    private ArrayList<Album> mData;
    /**
     * Taken from the fragment at construction and replaceable through setWaitingDialog; every
     * later show or dismiss uses whichever dialog is current.
     */
    private Dialog waitingDialog;

    /**
     * Needs the fragment to be attached, since getActivity feeds the client. maxWidth goes to the
     * adapter and is also kept for getNullAdapter.
     */
    public AlbumPresenter(AlbumsFragment fr, int maxWidth) {
        this.mFragment = fr;
        this.imgWidth = maxWidth;
        client = new PhotoLibClientIml(fr.getActivity(), fr.getNetworkApi());
        mData = new ArrayList<>();
        adapter = new GridViewImageAlbumsAdapter(fr, mData, maxWidth, this);
        waitingDialog = fr.getWaitingDialog();
    }

    public Context getContext() {
        return mFragment.getContext();
    }

    public Activity getActivity() {
        return mFragment.getActivity();
    }

    /**
     * Scans in list order and returns the first album whose default flag is "1", parsed from its
     * string id (id "42" gives 42). Returns -1 when no album has the flag; a non-numeric id throws
     * NumberFormatException.
     */
    public int getNonAlbumId() {
        if (mData != null) {
            for (Album p : mData
                    ) {
                if (p.getDefault().equals("1")) {
                    return Integer.parseInt(p.getId());

                }
            }
        }
        return -1;
    }

    /**
     * Results go to setData. An empty result or a failure puts the fragment into its no-album
     * state, and only a failure also shows a connection-error toast.
     */
    public void refreshData() {
        waitingDialog.show();
        Log.d(TAG, "refreshData: Album");
        client.getAllAlbum(new OnGetAlbumsListener() {
            @Override
            public void onSuccess(ArrayList<Album> ret) {
                AlbumPresenter.this.setData(ret);
                waitingDialog.dismiss();
            }

            @Override
            public void onEmpty() {
                mFragment.setNullAlbum();
                waitingDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                waitingDialog.dismiss();
                Log.d(TAG, "onFailure: " + e.getMessage());
                mFragment.setNullAlbum();
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));


            }
        });
    }

    /**
     * Rebuilds the list as the placeholder followed by the given albums, e.g. three albums give
     * size 4 with real albums at positions 1 to 3, then attaches the adapter to the fragment.
     */
    public void setData(ArrayList<Album> albums) {
        mData.clear();
        // first cell is the "add new album" item
        mData.add(new Album());
        adapter.notifyDataSetChanged();
        // Appended after the placeholder, so grid position N maps to the albums argument at index
        // N-1.
        this.mData.addAll(albums);
        Log.d(TAG, "setData: " + albums.size());
        adapter.notifyDataSetChanged();
        mFragment.setAdapter(adapter);
    }

    /**
     * Launches album creation with request code CREATE_ALBUM. The refresh runs at once, not when
     * the result comes back, because startActivityForResult returns immediately.
     */
    public void addNewAlbum() {
        mFragment.startActivityForResult(new Intent(mFragment.getActivity(), CreateAlbum.class), AlbumsFragment.CREATE_ALBUM);
        mFragment.refreshData();
    }

    /**
     * On success the fragment refreshes to pick up the new album; on failure a connection-error
     * snackbar is shown. The waiting dialog is dismissed on both paths.
     */
    public void createAlbum(String name, String description) {
        waitingDialog.show();
        Log.d(TAG, "createAlbum: " + name + " description: " + description);

        client.createAlbum(name, description, new OnCreateAlbumListener() {
            @Override
            public void onSuccess(Album album) {
                Log.d(TAG, "createAlbum: success");
                mFragment.refreshData();
                waitingDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                Utils.showSnack(mFragment.getResources().getString(R.string.err_connection), mFragment.getView());
                e.printStackTrace();
                waitingDialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder cell added by setData, so it opens album creation instead
        // of details.
        if (position == 0) {
            addNewAlbum();
        } else {
            // The whole Album is passed as Gson JSON so the detail screen can rebuild it.
            String serializedObject = new Gson().toJson(mData.get(position));
            Intent intent = new Intent(mFragment.getActivity(), AlbumDetailsActivity.class);
            // The non-album extra is chosen only when the album at position 1, the first real
            // album, is flagged default "1". A default-flagged album at any other position gets
            // the regular extra.
            boolean z = position == 1;
            if (mData.get(position).getDefault().equals("1") & z) {
                intent.putExtra(IS_NONALBUM, serializedObject);
            } else {
                intent.putExtra(JSON_OBJECT_PASSING, serializedObject);
            }
            mFragment.startActivity(intent);
        }

    }

    /**
     * After confirmation, deletes album id. Success refreshes the fragment and shows a toast,
     * failure shows a connection-error toast, and an expired token sends the user back to sign-in.
     */
    @Override
    public void onDelete(final int id) {
        showDesicionDialog(mFragment.getResources().getText(R.string.photo_delete_album), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                waitingDialog.show();
                client.deleteAlbum(id, new OnCallApiListener() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess: delete album success");
                        mFragment.refreshData();
                        Utils.showToast(mFragment.getContext(), mFragment.getResources().getString(R.string.photo_delete_success));
                        waitingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));

                        e.printStackTrace();
                        waitingDialog.dismiss();

                    }

                    @Override
                    public void onTokenExpired() {
                        Utils.backToSignIn(mFragment.getActivity());
                    }
                });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Uses the same delete-album prompt, but only empties album id: it loads the album's photos
     * and sends one delete request per photo, with no request that removes the album itself.
     */
    @Override
    public void onDeleteAll(final int id) {
        showDesicionDialog(mFragment.getResources().getText(R.string.photo_delete_album), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                waitingDialog.show();
                client.getAlbumDetail(id, new OnGetAlbumDetailListener() {
                    @Override
                    public void onSuccess(AlbumDetail ret) {
                        ArrayList<Portfolio> listPhoto = ret.photoList;
                        Log.d(TAG, "onSuccess: Album detail" + listPhoto.size());
                        if (listPhoto.size() != 0) {
                            // Deletes are fired in a loop without waiting for one another, so they
                            // can finish in any order, and each success triggers its own fragment
                            // refresh.
                            for (final Portfolio p : listPhoto) {
                                client.deletePhotoAlbum(Integer.parseInt(p.getStyleHairId()), new OnCallApiListener() {
                                    @Override
                                    public void onSuccess() {
                                        Log.d(TAG, "onSuccessDelete: " + p.getStyleHairId());
                                        mFragment.refreshData();
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                                        Log.d(TAG, "onFailure: " + e.getMessage());
                                        waitingDialog.dismiss();
                                    }

                                    @Override
                                    public void onTokenExpired() {
                                        Utils.backToSignIn(mFragment.getActivity());
                                    }
                                });
                            }
                            // Sent right after the delete requests are queued, not after they
                            // complete. The success snackbar and the dialog dismissal happen only
                            // when this fetch reports zero photos.
                            client.getAlbumDetail(id, new OnGetAlbumDetailListener() {
                                @Override
                                public void onSuccess(AlbumDetail ret) {
                                    if (ret.photoList.size() == 0) {
                                        Utils.showSnack("delete Successfully", Utils.getTopFragment(mFragment).getView());
                                        waitingDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                                    Log.d(TAG, "onFailure: " + e.getMessage());
                                    waitingDialog.dismiss();
                                }
                            });


                        } else {
                            // An album with no photos skips every delete request and only shows
                            // this notice.
                            Utils.showSnack("Your non-album has no photo.", Utils.getTopFragment(mFragment).getView());
                            waitingDialog.dismiss();
                        }
                    }

                    // A failed first detail fetch only closes the dialog, without any message.
                    @Override
                    public void onFailure(Exception e) {
                        waitingDialog.dismiss();
                    }
                });

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

    }

    public GridViewImageAlbumsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Builds a separate adapter with no data list and a brand-new presenter as its click listener,
     * so clicks on it never reach this presenter's mData.
     */
    public GridViewImageAlbumsAdapter getNullAdapter() {
        return new GridViewImageAlbumsAdapter(mFragment, null, imgWidth, new AlbumPresenter(mFragment, imgWidth));
    }

    public ArrayList<Album> getmData() {
        return mData;
    }

    /**
     * Confirmation dialog shared by both delete flows: posBtn runs the action, nevBtn dismisses,
     * and a touch outside the dialog does not cancel it.
     */
    public void showDesicionDialog(CharSequence msg, DialogInterface.OnClickListener posBtn, DialogInterface.OnClickListener nevBtn) {
        AlertDialog dia = new AlertDialog.Builder(mFragment.getActivity()).setMessage(msg)
                .setPositiveButton(R.string.positive_btn, posBtn).
                        setNegativeButton(R.string.negative_btn, nevBtn).create();
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    public Dialog getWaitingDialog() {
        return waitingDialog;
    }

    public void setWaitingDialog(Dialog waitingDialog) {
        this.waitingDialog = waitingDialog;
    }
}
