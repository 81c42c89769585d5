/*
 * Reports a gallery pick as an image Uri, or the failure's exception.
 */
package com.elnenor.pro.utils.gallery;

import android.net.Uri;

public interface GalleryPickURICallback {
    void onSuccess(Uri imagePath);
    void onFailure(Exception ex);
}
