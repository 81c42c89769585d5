/*
 * Reports a gallery pick as a File, or the failure's exception.
 */
package com.elnenor.pro.utils.gallery;

import java.io.File;

public interface GalleryPickCallback {
    void onSuccess(File file);
    void onFailure(Exception ex);
}
