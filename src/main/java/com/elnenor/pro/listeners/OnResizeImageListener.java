/*
 * Callback that yields the resized image as a File on success, or the exception on failure.
 */
package com.elnenor.pro.listeners;

import java.io.File;

public interface OnResizeImageListener {
    public void onFailure(Exception exception);
    public void onSuccess(File photo);
}
