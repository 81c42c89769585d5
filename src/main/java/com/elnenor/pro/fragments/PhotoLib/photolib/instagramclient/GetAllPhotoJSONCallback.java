/*
 * Callback contract that delivers either a raw JSON array of photos or an exception.
 */
package com.elnenor.pro.fragments.PhotoLib.photolib.instagramclient;

import org.json.JSONArray;

public interface GetAllPhotoJSONCallback {
    void onSuccess(JSONArray jsonArray);
    void onFailure(Exception e);
}
