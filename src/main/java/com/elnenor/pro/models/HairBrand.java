/*
 * Holds one haircare brand parsed from server JSON, with Gson filling the public fields by the
 * keys their annotations give. getAllHairBrand walks a JSONArray and passes each element to
 * getHairBrand, so one call yields the whole list. The checked flag is selection state that
 * callers toggle with setCheck. getName chooses between the two name fields by reading the app
 * language from shared preferences on every call.
 */
package com.elnenor.pro.models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HairBrand {
    @SerializedName("haicare_brand_id")
    public String haicare_brand_id;
    @SerializedName("image")
    public String imagePath;
    @SerializedName("name")
    public String name;
    @SerializedName("name_vi")
    public String name_vi;
    @SerializedName("description")
    public String description;
    /**
     * Gson sets this only when the JSON carries an is_checked value; otherwise it starts false and
     * changes only through setCheck.
     */
    @SerializedName("is_checked")
    private boolean isChecked;

    public HairBrand() {
    }

    public HairBrand(String id, String path, String name) {
        this.haicare_brand_id = id;
        this.imagePath = path;
        this.name = name;
    }

    public HairBrand(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /**
     * Turns the org.json object back into text and lets Gson bind it; keys missing from the JSON
     * leave their fields null or false.
     */
    public static HairBrand getHairBrand(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), HairBrand.class);
    }

    /**
     * Keeps the array's order; getJSONObject throws when an element is not an object, which ends
     * the whole parse.
     */
    public static ArrayList<HairBrand> getAllHairBrand(JSONArray jsonArray) throws Exception {
        ArrayList<HairBrand> ret = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ret.add(getHairBrand(jsonArray.getJSONObject(i)));
        }
        return ret;
    }

    public String getImagePath() {
        return imagePath;
    }

    // Returns the Vietnamese name when the app language is Vietnamese.
    public String getName(Context mContext) {
        if (AppSharedPrefs.getAppLanguage(mContext).equal(AppConstant.LANGUAGE.VI)) {
            return name_vi;
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return haicare_brand_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCheck() {
        return isChecked;
    }

    public void setCheck(boolean check) {
        isChecked = check;
    }

    @Override
    public String toString() {
        return name + " : " + imagePath + " : " + description + ":" + isChecked;
    }
}
