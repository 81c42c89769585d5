/*
 * Listener for downloading an image from a URL. It receives the saved File or an exception.
 */
package com.elnenor.pro.listeners;

import java.io.File;

public interface OnDownloadImageFromUrlListener {

    void onSuccess(File file);
    void onFailure(Exception e);
}
