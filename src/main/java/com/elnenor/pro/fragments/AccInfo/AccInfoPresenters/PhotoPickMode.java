/*
 * Two choices of photo source: the camera or the library.
 */
package com.elnenor.pro.fragments.AccInfo.AccInfoPresenters;

public enum PhotoPickMode {
    CAMERA,
    LIBRARY
}
