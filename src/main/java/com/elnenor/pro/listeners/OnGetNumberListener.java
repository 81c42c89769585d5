/*
 * Callback with no success payload, so the caller learns only that the operation finished or
 * failed with an exception.
 */
package com.elnenor.pro.listeners;

public interface OnGetNumberListener {
    public void onSuccess();
    public void onFailure(Exception error);
}
