/*
 * Connects the photo-library fragment to the shared BaseUploadPhoto upload flow and keeps a typed
 * reference to that fragment.
 */
package com.elnenor.pro.fragments.Nav.Presenter;

import com.elnenor.pro.fragments.Nav.PhotoLibFragment;
import com.elnenor.pro.fragments.PhotoLib.BaseUploadPhoto;

public class PhotoLibPresenter extends BaseUploadPhoto {
    PhotoLibFragment fr;

    public PhotoLibPresenter(PhotoLibFragment fr) {
        super(fr);
        this.fr = fr;
    }
}
