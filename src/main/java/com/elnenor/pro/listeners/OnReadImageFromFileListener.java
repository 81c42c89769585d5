/*
 * Callback that yields the decoded Bitmap on success, or the exception if reading the image
 * failed.
 */
package com.elnenor.pro.listeners;

import android.graphics.Bitmap;

public interface OnReadImageFromFileListener {
    public void onSuccess(Bitmap bitmap);
    public void onFailure(Exception exception);
}
