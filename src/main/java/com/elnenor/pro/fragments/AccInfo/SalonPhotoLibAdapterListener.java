/*
 * Callback contract with two events: a deletion identified by list position, and a pick identified
 * by a URL string.
 */
package com.elnenor.pro.fragments.AccInfo;

public interface SalonPhotoLibAdapterListener {
    void onDelete(int position);

    void onPickDialog(String url);
}
