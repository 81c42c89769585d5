/*
 * Callback that yields the cached copy as a File on success, or the exception on failure.
 */
package com.elnenor.pro.listeners;

import java.io.File;

public interface OnWriteURIToCacheListener {
    public void onSuccess(File photo);
    public void onFailure(Exception exception);
}
