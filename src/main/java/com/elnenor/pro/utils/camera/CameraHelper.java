package com.elnenor.pro.utils.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Starts the camera app (request code 1) with a file in the cache folder as its output. The host's
 * onActivityResult hands the answer back through onSuccess or onFailure, which reports the Uri of
 * the picture to the callback given to takeAPicture.
 */
public class CameraHelper implements CameraCaptureProtocol {
    /**
     * Hosts route results with this code to onSuccess or onFailure, so no other request of the
     * same host may use 1.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Holds only the latest request. A second takeAPicture replaces both the callback and the
     * output file.
     */
    private CameraCaptureCallback callback;
    private File photo;

    public void takeAPicture(Activity activity, CameraCaptureCallback cb) {
        Intent intent = captureIntent(activity, cb);
        if (intent != null) activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void takeAPicture(Fragment fragment, CameraCaptureCallback cb) {
        Intent intent = captureIntent(fragment.getContext(), cb);
        if (intent != null) fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    private Intent captureIntent(Context context, CameraCaptureCallback cb) {
        callback = cb;
        try {
            // A new temp file on each call. createTempFile adds a unique part to the name.
            photo = File.createTempFile("camera", ".jpg", context.getCacheDir());
        } catch (IOException e) {
            // Reported at once, and no camera is started.
            cb.onFailure(e);
            return null;
        }
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // covers the cache folder.
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * A camera that wrote to the output file answers with no data; one that names its own file
     * answers with that Uri.
     */
    @Override
    public void onSuccess(Intent data) {
        // A result this instance never asked for is dropped.
        if (callback == null) return;
        // Reports the temp file as a file Uri, not the content Uri given to the camera.
        // FileUtils.getFile then uses that file as it is, without copying it.
        callback.onSuccess(data != null && data.getData() != null ? data.getData() : Uri.fromFile(photo));
    }

    @Override
    public void onFailure(Exception e) {
        if (callback != null) callback.onFailure(e);
    }
}
