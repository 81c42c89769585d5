/*
 * Callback for a capture result delivered as the returned Intent, or the exception that stopped
 * the capture.
 */
package com.elnenor.pro.utils.camera;

import android.content.Intent;

public interface CameraCaptureProtocol {
    void onSuccess(Intent data);
    void onFailure(Exception e);
}
