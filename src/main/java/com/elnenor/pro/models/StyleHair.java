/*
 * Describes a hair style entry with its photo album, hair length and type ids, service length,
 * total price, note, publish flag, and the brands and services it uses, mapped to server keys
 * through Gson's SerializedName annotations. getItem converts an org.json object to text and lets
 * Gson build the object, so any key missing from the JSON leaves its field at 0 or null.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StyleHair {
    public StyleHair(String token, int album_photo_id, int length_of_hair_id,
                     int type_of_hair_id, int length_of_service,
                     int total_price, String noted,
                     int is_publish, List<HairBrand> hairBrands,
                     List<Service> services) {
        this.token = token;
        this.album_photo_id = album_photo_id;
        this.length_of_hair_id = length_of_hair_id;
        this.type_of_hair_id = type_of_hair_id;
        this.length_of_service = length_of_service;
        this.total_price = total_price;
        this.noted = noted;
        this.is_publish = is_publish;
        this.hairBrands = hairBrands;
        this.services = services;
    }

    @SerializedName("token")
    public String token;
    @SerializedName("album_photo_id")
    public int album_photo_id;
    @SerializedName("length_of_hair_id")
    public int length_of_hair_id;
    @SerializedName("type_of_hair_id")
    public int type_of_hair_id;
    @SerializedName("length_of_service")
    public int length_of_service;
    @SerializedName("total_price")
    public int total_price;
    @SerializedName("noted")
    public String noted;
    @SerializedName("is_publish")
    public int is_publish;
    /**
     * Read from the singular "hairbrand" key; Gson builds the list from a JSON array there, as it
     * does for "service" below.
     */
    @SerializedName("hairbrand")
    public List<HairBrand> hairBrands;
    @SerializedName("service")
    public List<Service> services;

    public static StyleHair getItem(JSONObject ob) {
        return new Gson().fromJson(ob.toString(), StyleHair.class);
    }

    /**
     * Parses elements in array order; a non-object element makes getJSONObject throw out of the
     * method.
     */
    public static ArrayList<StyleHair> getAllItem(JSONArray arr) throws Exception {
        ArrayList<StyleHair> ret = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            ret.add(StyleHair.getItem(arr.getJSONObject(i)));
        }
        return ret;
    }
}
