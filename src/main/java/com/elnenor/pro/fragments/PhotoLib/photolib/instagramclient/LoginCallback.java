/*
 * Callback contract for a login: an id string on success, a string s on failure.
 */
package com.elnenor.pro.fragments.PhotoLib.photolib.instagramclient;

public interface LoginCallback {
    void onSuccess(String id);
    void onFailure(String s);
}
