/*
 * Reports a gallery pick as the result Intent, or the failure's exception.
 */
package com.elnenor.pro.utils.gallery;

import android.content.Intent;

public interface GalleryPickProtocol {
    void onSuccess(Intent intent);
    void onFailure(Exception ex);
}
