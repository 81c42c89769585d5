/*
 * Single-method listener told when a token has expired.
 */
package com.elnenor.pro.utils.baseview;

public interface BaseApiListener {
    void onTokenExpired();
}
