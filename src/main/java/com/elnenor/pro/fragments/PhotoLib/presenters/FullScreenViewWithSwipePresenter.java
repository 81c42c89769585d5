/*
 * Presenter for a full-screen view of one portfolio item: it shares the image or opens the upload
 * screen in review mode. publish first asks the upload client whether the style is published,
 * picking the promotion or normal lookup from the portfolio's promotion flag. reviewPhoto then
 * downloads the thumbnail and starts UploadPhotoActivity. The activity starts after the download
 * whether it succeeds or fails, but only while the fragment still has an activity.
 */
package com.elnenor.pro.fragments.PhotoLib.presenters;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.activities.UploadPhotoActivity;
import com.elnenor.pro.fragments.PhotoLib.FullScreenSwipeView;
import com.elnenor.pro.fragments.PhotoLib.photolib.uploadphoto.UploadPhotoClientIml;
import com.elnenor.pro.listeners.OnDownloadImageFromUrlListener;
import com.elnenor.pro.listeners.OnGetIsPublishListener;
import com.elnenor.pro.models.Portfolio;
import com.elnenor.pro.utils.DownloadImageFromUrl;
import com.elnenor.pro.utils.SharingUtils;
import com.elnenor.pro.utils.Utils;

import java.io.File;

public class FullScreenViewWithSwipePresenter {
    private FullScreenSwipeView mFragment;
    private Dialog dia;
    private Portfolio mPortfolio;
    private UploadPhotoClientIml client;

    public FullScreenViewWithSwipePresenter(FullScreenSwipeView at, Portfolio pl) {
        this.mFragment = at;
        mPortfolio = pl;
        dia = Utils.getWaitingDialog(at.getActivity());
        client = UploadPhotoClientIml.getInstance(at.getActivity());
    }

    public void shareImage() {
        // The shared link is the AppConstant base joined with the full-size image path, whereas
        // reviewPhoto uses the thumbnail path.
        SharingUtils.shareImage(mFragment.getActivity(), AppConstant.url("http://api.photoapp.example/") + mPortfolio.getImgPath());
    }

    /**
     * The activity starts once the download ends, so "urioriginal" is added when the download
     * succeeds.
     */
    public void reviewPhoto(Portfolio portfolio, String isPublish, final String hasPromo) {
        // Built up front and captured by the download listener, which adds the local file URI
        // before starting the activity.
        final Intent intent = new Intent(mFragment.getContext(), UploadPhotoActivity.class);
        intent.putExtra("ispublished", isPublish);
        intent.putExtra("propose", "reviewphoto");
        intent.putExtra("hairstyleid", portfolio.getStyleHairId());
        intent.putExtra("url", AppConstant.url("http://api.photoapp.example/") + portfolio.getThumbPath());
        // haspromotion is passed through unchanged; publish supplies "1" or "0" depending on the
        // portfolio's promotion flag.
        intent.putExtra("haspromotion", hasPromo);
        DownloadImageFromUrl downloadImageFromUrl = new DownloadImageFromUrl(new OnDownloadImageFromUrlListener() {
            @Override
            public void onSuccess(File f) {
                Uri uri = Uri.fromFile(f);
                intent.putExtra("urioriginal", uri.toString());
                // Skips starting the activity if the fragment has lost its activity while the
                // download was running.
                if (mFragment.getActivity() != null) {
                    mFragment.startActivity(intent);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On this path the intent has no urioriginal extra, so the upload screen gets only
                // the remote url.
                Utils.showSnack(mFragment.getResources().getString(R.string.err_connection), mFragment.getView());
                e.printStackTrace();
                if (mFragment.getActivity() != null) {
                    mFragment.startActivity(intent);
                }
            }
        });
        // The thumbnail URL is the only argument; the activity is started from the listener above,
        // not here.
        downloadImageFromUrl.execute(new String[]{AppConstant.url("http://api.photoapp.example/") + portfolio.getThumbPath()});

    }

    public void publish() {
        // A non-numeric style id throws NumberFormatException before any request is sent.
        int id = Integer.parseInt(mPortfolio.getStyleHairId());
        Log.d("sss", "publish: " + id);
        //have promotion

            if (mPortfolio.getIs_promotion().equals("1")) {
                // An Is_promotion value of "1" takes the promotion lookup and passes hasPromo "1";
                // any other value, such as "0", takes the normal lookup with "0".
                client.getPublishPromotion(id, new OnGetIsPublishListener() {
                    @Override
                    public void onSuccess(String isPublished) {
                        reviewPhoto(mPortfolio, isPublished, "1");
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Failures are only logged, and the review screen does not open.
                        e.printStackTrace();
                    }
                });

            } else {
                client.getPublishNormal(id, new OnGetIsPublishListener() {
                    @Override
                    public void onSuccess(String isPublished) {
                        reviewPhoto(mPortfolio, isPublished, "0");
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                });
            }

    }


}
