/*
 * Listener for cropping a photo. It has two success overloads, so a result can come back either as
 * a File or as a Uri.
 */
package com.elnenor.pro.listeners;

import android.net.Uri;

import java.io.File;

public interface OnCropPhotoListener {

    void onSuccess(File file);
    void onSuccess(Uri uri);
    void onFailure(Exception e);
}
