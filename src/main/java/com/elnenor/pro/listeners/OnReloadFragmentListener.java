/*
 * Reload callback in which success carries an int error code and failure carries nothing.
 */
package com.elnenor.pro.listeners;

public interface OnReloadFragmentListener {
    public void onSuccessReload(int errorCode);
    public void onFailureReload();
}
