/*
 * Listener for creating an album. It receives the new Album on success or an exception on failure.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.Album;

public interface OnCreateAlbumListener {
    void onSuccess(Album album);
    void onFailure(Exception e);
}
