/*
 * Callback reporting a camera capture: the saved image's Uri on success, or the exception that
 * stopped it.
 */
package com.elnenor.pro.utils.camera;

import android.net.Uri;

public interface CameraCaptureCallback {
    void onSuccess(final Uri imageUri);
    void onFailure(Exception e);
}
