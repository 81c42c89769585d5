/*
 * Gson model of a photo package, with factories that parse one JSONObject or every element of a
 * JSONArray, keeping array order. The price stays the string the server sends, and the id is read
 * from package_id into a long.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Photo package on sale (get_package); the price is in thousands of đồng.
 */
public class Package {
    @SerializedName("package_id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("price")
    private String price;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public static Package getPackage(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), Package.class);
    }

    /**
     * An empty array yields an empty list; an element that is not an object makes the call throw,
     * so no partial list is returned.
     */
    public static List<Package> getAllPackage(JSONArray jsonArray) throws Exception {
        List<Package> ret = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ret.add(getPackage(jsonArray.getJSONObject(i)));
        }
        return ret;
    }
}
