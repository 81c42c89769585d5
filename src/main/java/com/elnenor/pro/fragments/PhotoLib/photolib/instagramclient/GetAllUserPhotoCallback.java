/*
 * Callback contract for a photo fetch, which returns either the list of posts or the exception
 * that stopped it.
 */
package com.elnenor.pro.fragments.PhotoLib.photolib.instagramclient;

import com.elnenor.pro.models.instamodel.InstaPost;

import java.util.ArrayList;

public interface GetAllUserPhotoCallback {
    void onSuccess(ArrayList<InstaPost> posts);

    void onFailure(Exception e);
}
