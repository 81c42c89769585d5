/*
 * Holds one inspiring hair style option that Gson parses from server JSON, plus a check flag for
 * selection in the list. getAllInspiringHairStyle turns a JSONArray into a list by parsing each
 * element with getInspiringHairStyle in order, and getName chooses the name field by the current
 * app language.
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

public class InspiringHairStylesChild {
    /**
     * The JSON key and the field share the spelling inspriring; changing the key alone stops the
     * id from binding.
     */
    @SerializedName("inspriring_hair_style_id")
    private String inspriring_hair_style_id;
    @SerializedName("name")
    private String name;
    @SerializedName("name_vi")
    private String name_vi;
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public static InspiringHairStylesChild getInspiringHairStyle(JSONObject object) {
        return new Gson().fromJson(object.toString(), InspiringHairStylesChild.class);
    }

    public static ArrayList<InspiringHairStylesChild> getAllInspiringHairStyle(JSONArray jsonArray) throws Exception {
        ArrayList<InspiringHairStylesChild> ret = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ret.add(getInspiringHairStyle(jsonArray.getJSONObject(i)));
        }
        return ret;
    }

    public String getInspriring_hair_style_id() {
        return inspriring_hair_style_id;
    }

    public void setInspriring_hair_style_id(String inspriring_hair_style_id) {
        this.inspriring_hair_style_id = inspriring_hair_style_id;
    }

    /**
     * Looks up the language on every call, so a language change takes effect without reparsing;
     * for Vietnamese it returns null when name_vi was absent.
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

}
