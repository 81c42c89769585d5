/*
 * Hair-service option parsed from JSON by Gson, carrying a name, a name_vi variant, a service id
 * and a check flag. getAllProfessionalHairService converts a JSONArray element by element in
 * order. getName picks between the two names using the app language stored in shared preferences.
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

public class ProfessionalHairServiceChild {
    @SerializedName("name")
    private String name;
    @SerializedName("name_vi")
    private String name_vi;
    @SerializedName("professional_hair_service_id")
    private String professional_hair_service_id;
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public static ProfessionalHairServiceChild getProfessionalHairService(JSONObject object) {
        return new Gson().fromJson(object.toString(), ProfessionalHairServiceChild.class);
    }

    /**
     * A non-object element makes getJSONObject throw; the exception escapes and the partial list
     * is lost.
     */
    public static ArrayList<ProfessionalHairServiceChild> getAllProfessionalHairService(JSONArray arr) throws Exception {
        ArrayList<ProfessionalHairServiceChild> ret = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            ret.add(getProfessionalHairService(arr.getJSONObject(i)));
        }
        return ret;
    }

    public String getProfessional_hair_service_id() {
        return professional_hair_service_id;
    }

    public void setProfessional_hair_service_id(String professional_hair_service_id) {
        this.professional_hair_service_id = professional_hair_service_id;
    }

    public String getName(Context context) {
        // Returns name_vi when the stored language matches AppConstant.LANGUAGE.VI, otherwise
        // name; setName only changes name, so the other branch keeps the parsed value.
        return AppSharedPrefs.getAppLanguage(context).equal(AppConstant.LANGUAGE.VI) ? name_vi : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
