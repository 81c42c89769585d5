package com.elnenor.pro.utils.gallery;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Asks the system for an image (request code 989). The host's onActivityResult hands the answer
 * back through onSuccess or onFailure, which reports the picked Uri to the callback given to
 * pickPicture.
 */
public class GalleryHelper implements GalleryPickProtocol {
    public static final int REQUEST_CODE = 989;
    /**
     * Only one pick is tracked. A second pickPicture before the answer replaces this callback, so
     * both answers reach the newer one.
     */
    private GalleryPickURICallback callback;

    public void pickPicture(Activity activity, GalleryPickURICallback cb) {
        callback = cb;
        activity.startActivityForResult(pickIntent(), REQUEST_CODE);
    }

    public void pickPicture(Fragment fragment, GalleryPickURICallback cb) {
        callback = cb;
        fragment.startActivityForResult(pickIntent(), REQUEST_CODE);
    }

    private static Intent pickIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    @Override
    public void onSuccess(Intent intent) {
        // An answer with no pick started through this helper is dropped.
        if (callback == null) return;
        // A cancelled or empty result is reported as a failure, never as a success with a null
        // Uri.
        if (intent == null || intent.getData() == null) {
            callback.onFailure(new Exception("No picture picked"));
        } else {
            callback.onSuccess(intent.getData());
        }
    }

    @Override
    public void onFailure(Exception ex) {
        if (callback != null) callback.onFailure(ex);
    }
}
