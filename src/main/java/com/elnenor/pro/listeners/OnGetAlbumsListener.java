/*
 * Listener for loading albums. Besides success and failure, it has its own method for an empty
 * result.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.Album;

import java.util.ArrayList;

public interface OnGetAlbumsListener {
    void onSuccess(ArrayList<Album> listAlbums);
    void onFailure(Exception e);
    void onEmpty();
}
