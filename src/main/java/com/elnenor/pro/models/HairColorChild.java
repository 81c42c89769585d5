/*
 * Holds one hair colour option that Gson binds from server JSON, plus a check flag for selection
 * in the list. getAllHairColor parses a whole array by passing each element to getHairColor in
 * order.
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

public class HairColorChild {
    @SerializedName("hair_color_id")
    private String hair_color_id;
    @SerializedName("name")
    private String name;
    @SerializedName("name_vi")
    private String name_vi;
    /**
     * It has no annotation, but Gson still binds a JSON key named check to it by field name;
     * otherwise it starts false.
     */
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getHair_color_id() {
        return hair_color_id;
    }

    public void setHair_color_id(String hair_color_id) {
        this.hair_color_id = hair_color_id;
    }

    /**
     * Reads the language setting on every call and returns name_vi for Vietnamese, which is null
     * if the JSON lacked that key; any other language gets name.
     */
    public String getName(Context mContext) {
        if (AppSharedPrefs.getAppLanguage(mContext).equal(AppConstant.LANGUAGE.VI)) {
            return name_vi;
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static HairColorChild getHairColor(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), HairColorChild.class);
    }

    public static ArrayList<HairColorChild> getAllHairColor(JSONArray jsonArray) throws Exception {
        ArrayList<HairColorChild> ret = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ret.add(getHairColor(jsonArray.getJSONObject(i)));
        }
        return ret;
    }
}
