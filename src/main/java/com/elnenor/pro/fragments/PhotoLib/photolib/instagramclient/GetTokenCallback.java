/*
 * Callback contract for a token request: the token string on success, a string named url on
 * failure.
 */
package com.elnenor.pro.fragments.PhotoLib.photolib.instagramclient;

public interface GetTokenCallback {
    void onSuccess(String token);
    void onFailure(String url);
}
