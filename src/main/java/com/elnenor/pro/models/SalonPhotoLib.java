/*
 * Salon photo record bound by Gson from JSON, with all five fields held as strings.
 * getAllSalonPhotoLib converts each element of a JSONArray in order. Four accessors are named
 * after their fields with no get prefix; getThumbnail uses one.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalonPhotoLib {
    @SerializedName("hair_salon_image_id")
    String hair_salon_image_id = "";
    @SerializedName("hair_salon_id")
    String hair_salon_id = "";
    @SerializedName("image")
    String image = "";
    @SerializedName("create_date")
    String create_date = "";
    @SerializedName("thumbnail")
    String thumbnail = "";

    /**
     * The class has an implicit no-arg constructor, so the empty-string defaults stay for keys the
     * JSON lacks.
     */
    public static SalonPhotoLib getSalonPhotoLib(JSONObject ob) {
        return new Gson().fromJson(ob.toString(), SalonPhotoLib.class);
    }

    /**
     * A non-object element makes getJSONObject throw, and no list is returned.
     */
    public static ArrayList<SalonPhotoLib> getAllSalonPhotoLib(JSONArray arr) throws Exception {
        ArrayList<SalonPhotoLib> ret = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            ret.add(getSalonPhotoLib(arr.getJSONObject(i)));
        }
        return ret;
    }

    public String hair_salon_image_id() {
        return hair_salon_image_id;
    }

    public String hair_salon_id() {
        return hair_salon_id;
    }

    public String image() {
        return image;
    }

    public String create_date() {
        return create_date;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
