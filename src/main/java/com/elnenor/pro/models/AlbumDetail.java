/*
 * Gson target holding a photo list and an album list, built from an org.json object.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class AlbumDetail {
    @SerializedName("ListPhoto")
    public ArrayList<Portfolio> photoList;
    @SerializedName("AlbumPhoto")
    public ArrayList<Album> albumList;

    /**
     * Converts through the object's text form; a key absent from the JSON leaves its list null,
     * and o must not be null.
     */
    public static AlbumDetail getItem(JSONObject o) {
        return new Gson().fromJson(o.toString(), AlbumDetail.class);
    }
}
