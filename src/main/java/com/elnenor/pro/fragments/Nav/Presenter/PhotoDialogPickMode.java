/*
 * Sources for a photo in the upload chooser, handled by BaseUploadPhoto.processDialogPick.
 */
package com.elnenor.pro.fragments.Nav.Presenter;

public enum PhotoDialogPickMode {
    CAMERA, INSTAGRAM, LIBRARY
}
