/*
 * Search-term option parsed from JSON by Gson, with a name, a name_vi variant, an id and a check
 * flag. Lists are built from a JSONArray element by element in order, and getName picks one of the
 * two names from the app language stored in shared preferences.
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

public class OtherSearchTermsChild {
    @SerializedName("name")
    private String name;
    @SerializedName("name_vi")
    private String name_vi;
    @SerializedName("other_id")
    private String other_id;
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public static OtherSearchTermsChild getOtherSearchTerm(JSONObject object) {
        return new Gson().fromJson(object.toString(), OtherSearchTermsChild.class);
    }

    /**
     * Keeps the array order; a non-object element makes getJSONObject throw and no list is
     * returned.
     */
    public static ArrayList<OtherSearchTermsChild> getAllOtherSearchTerm(JSONArray arr) throws Exception {
        ArrayList<OtherSearchTermsChild> ret = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            ret.add(getOtherSearchTerm(arr.getJSONObject(i)));
        }
        return ret;
    }

    public String getOther_id() {
        return other_id;
    }

    public void setOther_id(String other_id) {
        this.other_id = other_id;
    }

    public String getName(Context context) {
        // Returns name_vi when the stored language matches AppConstant.LANGUAGE.VI, otherwise
        // name; setName changes only name, so the name_vi branch still shows the parsed value.
        return AppSharedPrefs.getAppLanguage(context).equal(AppConstant.LANGUAGE.VI) ? name_vi : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
