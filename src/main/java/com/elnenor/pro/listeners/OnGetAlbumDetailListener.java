/*
 * Listener for loading album details. It receives an AlbumDetail or an exception.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.AlbumDetail;

public interface OnGetAlbumDetailListener {
    void onSuccess(AlbumDetail albumDetail);
    void onFailure(Exception e);
}
