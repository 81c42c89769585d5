/*
 * The album arrives as JSON in the intent, and its id keys every later presenter call. The JSON is
 * read from the non-album key when that extra is present, and from the normal key otherwise.
 * AlbumDetailPresenter owns the grid's adapter and reloads the photos on each onResume. Adding a
 * photo runs through the presenter's camera or gallery helper and then a UCrop crop. All of their
 * results come back through onActivityResult and are routed to the presenter.
 */
package com.elnenor.pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.presenter.AlbumDetailPresenter;
import com.elnenor.pro.fragments.PhotoLib.presenters.AlbumPresenter;
import com.elnenor.pro.models.Album;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.baseview.BaseActivity;
import com.elnenor.pro.utils.camera.CameraHelper;
import com.elnenor.pro.utils.gallery.GalleryHelper;
import com.yalantis.ucrop.UCrop;

/**
 * One album: its photos, its name and description to rename, and an upload button that adds a
 * photo to it. The non-album ("isnonalbum") shows its photos only.
 */
public class AlbumDetailsActivity extends BaseActivity {
    /**
     * The number of grid columns. It also divides the screen width to give each cell's size.
     */
    private static final int COLUMNS = 3;
    private AlbumDetailPresenter presenter;
    private CustomFontEditText etName;
    private CustomFontEditText etDescription;
    /**
     * Parsed from the album's string id. A non-numeric id throws in onCreate.
     */
    private int albumId;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_album_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presence of this extra, not its value, decides which key the album JSON is read
        // from.
        boolean nonAlbum = getIntent().hasExtra(AlbumPresenter.IS_NONALBUM);
        Album album = new Gson().fromJson(getIntent().getStringExtra(nonAlbum ? AlbumPresenter.IS_NONALBUM
                : AlbumPresenter.JSON_OBJECT_PASSING), Album.class);
        albumId = Integer.parseInt(album.getId());
        // Example: on a 1080-pixel-wide screen, each cell gets 1080 / 3 = 360 pixels.
        presenter = new AlbumDetailPresenter(this, getResources().getDisplayMetrics().widthPixels / COLUMNS);
        RecyclerView grid = (RecyclerView) findViewById(R.id.rvAlbumDetail);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        grid.setAdapter(presenter.getAdapter());
        etName = (CustomFontEditText) findViewById(R.id.etAlbumName);
        etDescription = (CustomFontEditText) findViewById(R.id.etAlbumDescription);
        resetAlbum(album);
        View edit = findViewById(R.id.llAlbumEdit);
        // Only the name and description fields are hidden for the non-album. The upload button
        // stays visible.
        edit.setVisibility(nonAlbum ? View.GONE : View.VISIBLE);
        findViewById(R.id.btnSaveAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current text of both fields, even when it is unchanged.
                presenter.saveNewAlbumInfo(albumId, etName.getText().toString(), etDescription.getText().toString());
            }
        });
        findViewById(R.id.imbUploadAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getPickDialog(albumId).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display, since onResume follows onCreate, and again whenever an
        // activity started from here returns.
        presenter.refreshData(albumId);
    }

    public AlbumDetailPresenter getPresenter() {
        return presenter;
    }

    public void resetAlbum(Album album) {
        etName.setText(album.getName());
        etDescription.setText(album.getDescription());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished crop starts the upload for this album with the cropped file's Uri. A
        // cancelled crop does nothing.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            presenter.startUploadPhotoActivity(UCrop.getOutput(data), albumId);
        } else if (requestCode == CameraHelper.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) presenter.cameraHelper.onSuccess(data);
            else presenter.cameraHelper.onFailure(new Exception("Camera capture failed"));
        } else if (requestCode == GalleryHelper.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) presenter.galleryHelper.onSuccess(data);
            else presenter.galleryHelper.onFailure(new Exception("Gallery pick failed"));
        }
    }
}
