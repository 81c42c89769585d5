/*
 * Shows photo albums in a two-column grid whose adapter comes from AlbumPresenter. A button
 * toggles the adapter's edit mode and swaps its icon. The cell width is computed before the
 * presenter is built, because the presenter's constructor receives it. Albums reload on every
 * onResume. A CREATE_ALBUM request that returns CREATE_ALBUM_COMPLETE passes the name and
 * description extras to the presenter. setAdapter and setNullAlbum replace the grid's adapter and
 * layout manager.
 */
package com.elnenor.pro.fragments.PhotoLib;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.GridViewImageAlbumsAdapter;
import com.elnenor.pro.fragments.PhotoLib.presenters.AlbumPresenter;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseFragment;
import com.elnenor.pro.utils.network.NetworkApi;

public class AlbumsFragment extends BaseFragment {
    /**
     * Request and result codes are compared together in onActivityResult.
     */
    public final static int CREATE_ALBUM = 0;
    public final static int CREATE_ALBUM_COMPLETE = 1;
    public static final String TAG = AlbumsFragment.class.getSimpleName();

    private RecyclerView gridView;
    private GridLayoutManager layoutManager;
    private ImageButton editMode;
    private int maxWidth;
    private AlbumPresenter presenter;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_photolib_albums;
    }

    @Override
    public Dialog getWaitingDialog() {
        return super.getWaitingDialog();
    }

    @Override
    public NetworkApi getNetworkApi() {
        return super.getNetworkApi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The super call has to run first, because rootView is used right after it.
        super.onCreateView(inflater, container, savedInstanceState);

        gridView = (RecyclerView) rootView.findViewById(R.id.grvAlbums);
        // This must run before the presenter is built; otherwise maxWidth is still 0 when passed
        // to it.
        initializeGridLayout();

        presenter = new AlbumPresenter(this, maxWidth);
        layoutManager = new GridLayoutManager(getContext(), 2);
        gridView.setLayoutManager(layoutManager);
        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.setAdapter(presenter.getAdapter());
        editMode = (ImageButton) rootView.findViewById(R.id.toggle_btn);
        editMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon follows the adapter's state after toggling rather than tracking its own
                // flag.
                presenter.getAdapter().toggleEditMode();
                if(presenter.getAdapter().isEditMode()){
                    editMode.setImageResource(R.drawable.edit_press_btn);
                } else {
                    editMode.setImageResource(R.drawable.edit_btn);
                }
            }
        });
        Parcelable recyclerViewState = gridView.getLayoutManager().onSaveInstanceState();
        gridView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        return rootView;
    }

    public void refreshData() {
        if (presenter != null) {
            presenter.refreshData();
            Log.d(TAG, "refreshData: ");
        }


    }

    public void setAdapter(GridViewImageAlbumsAdapter adapter) {
        // A new two-column manager replaces the current one on each call.
        layoutManager = new GridLayoutManager(getContext(), 2);
        gridView.setLayoutManager(layoutManager);
        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.setAdapter(adapter);
    }

    public void setNullAlbum() {
        RecyclerView.LayoutManager lm = new GridLayoutManager(getContext(), 2);

        gridView.setLayoutManager(lm);
        // The placeholder adapter comes from the presenter, so presenter must already be set.
        gridView.setAdapter(presenter.getNullAdapter());

    }

    public int getNonAlbumId() {
        // Returns -1 when onCreateView has not yet created a presenter.
        return presenter != null ? presenter.getNonAlbumId() : -1;
    }

    public AlbumPresenter getPresenter(){
        // With no presenter, each call builds a new one and does not store it, so callers get a
        // different instance every time.
        return presenter == null? new AlbumPresenter(this, maxWidth) : presenter;
    }

    private void initializeGridLayout() {
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // Each cell is half of the screen width minus four 8 dp margins. For example, a 1080 px
        // screen at density 3 has a 24 px margin, giving (1080 - 96) / 2 = 492.
        maxWidth = (int) (((float) Utils.getScreenWidth(getContext()) - 4 * margin) / 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Albums reload on every return to this fragment, and then the base class's waiting dialog
        // is hidden.
        presenter.refreshData();
        hideWaitingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed creation calls createAlbum, using the "name" and "description" extras
        // from the result intent.
        if (requestCode == CREATE_ALBUM && resultCode == CREATE_ALBUM_COMPLETE) {
            presenter.createAlbum(data.getStringExtra("name"), data.getStringExtra("description"));
        }

    }
}
