/*
 * Callback for loading salon photo library entries that extends BaseApiListener. Success passes
 * the list, failure passes the exception, and onEmpty is a separate outcome with no data.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.SalonPhotoLib;
import com.elnenor.pro.utils.baseview.BaseApiListener;

import java.util.ArrayList;

public interface OnGetSalonPhotoLib extends BaseApiListener{
    public void onSuccess(ArrayList<SalonPhotoLib> photoLibList);
    public void onFailure(Exception e);
    public void onEmpty();
}
