/*
 * Describes an extra haircare brand that is built by hand from a JSONObject rather than through
 * Gson, turning the server's string flag into a boolean checked state. getAllHairBrandOther maps
 * each element of an array through getHairBrandOther in order, and callers can then flip the flag
 * with setCheck.
 */
package com.elnenor.pro.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HairBrandOther {
    @SerializedName("haicare_brand_other_id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String imagePath;
    @SerializedName("description")
    public String description;
    private boolean isChecked;

    public HairBrandOther(String id, String name, String isChecked) {
        super();
        // The server sends the checked state as "1" or "0".
        this.isChecked = isChecked.equals("1") ? true : false;
        this.name = name;
        this.id = id;

    }

    /**
     * The id key is required, and getString throws when it is missing. Name falls back to an empty
     * string and is_checked to "0", so a missing flag gives an unchecked brand. imagePath and
     * description are not read here and stay null.
     */
    public static HairBrandOther getHairBrandOther(JSONObject jsonObject) throws Exception {
        return new HairBrandOther(jsonObject.getString("haicare_brand_other_id"),
                (jsonObject.has("name") ? jsonObject.getString("name") : ""),
                (jsonObject.has("is_checked") ? jsonObject.getString("is_checked") : "0"));
    }

    public static ArrayList<HairBrandOther> getAllHairBrandOther(JSONArray jsonArray) throws Exception {
        ArrayList<HairBrandOther> ret = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ret.add(getHairBrandOther(jsonArray.getJSONObject(i)));
        }
        return ret;
    }

    public boolean isCheck() {
        return isChecked;
    }

    public void setCheck(boolean check) {
        isChecked = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


}
