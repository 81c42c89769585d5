/*
 * Callback pair whose success result is a single message string and whose failure carries the
 * exception.
 */
package com.elnenor.pro.listeners;

public interface OnGetIsPublishListener {
    public void onSuccess(String msg);
    public void onFailure(Exception error);
}
