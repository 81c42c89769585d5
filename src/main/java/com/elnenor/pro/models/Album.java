/*
 * Gson model of one album, with factories that turn a single JSONObject, or each element of a
 * JSONArray, into an Album by parsing the object's JSON text. Only id and name have setters;
 * description, thumbnail and the default flag come only from parsing.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One photo album of the pro; "default" is "1" for the non-album that holds unfiled photos, "0" for
 * the others and for the "add album" placeholder cell.
 */
public class Album {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * Gson runs this initialiser because the class has a no-argument constructor, so an album
     * whose JSON lacks the key reads as "0".
     */
    @SerializedName("default")
    private String isDefault = "0";

    public static Album getAlbum(JSONObject ob) {
        return new Gson().fromJson(ob.toString(), Album.class);
    }

    /**
     * Returns the albums in array order; an empty array gives an empty list, and an element that
     * is not an object makes getJSONObject throw, failing the whole call.
     */
    public static ArrayList<Album> getAllAlbum(JSONArray arr) throws Exception {
        ArrayList<Album> ret = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            ret.add(getAlbum(arr.getJSONObject(i)));
        }
        return ret;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDefault() {
        return isDefault;
    }
}
