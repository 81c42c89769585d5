/*
 * Holds one hair-type option parsed from server JSON with Gson, with an English name, a Vietnamese
 * name and a checked flag that is not read from the JSON keys. getAllTypeOfHair walks a JSONArray
 * and passes each object to getTypeOfHair, which turns it back into a string for Gson. getName
 * then chooses the label from the language stored in AppSharedPrefs.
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

public class TypeOfHair {
    @SerializedName("type_of_hair_id")
    private String type_of_hair_id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("name_vi")
    private String name_vi = "";

    /**
     * The only constructor takes arguments, so Gson builds instances without running it; the ""
     * field defaults then do not apply, and keys missing from the JSON stay null.
     */
    public TypeOfHair(String type_of_hair_id, String name, String name_vi) {
        this.type_of_hair_id = type_of_hair_id;
        this.name = name;
        this.name_vi = name_vi;
    }

    /**
     * Starts false both for constructed objects and for Gson-built ones.
     */
    private boolean checked;

    public String getType_of_hair_id() {
        return type_of_hair_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns name_vi when the stored language compares equal to AppConstant.LANGUAGE.VI,
     * otherwise name; setName changes only the English label.
     */
    public String getName(Context context) {
        if (AppSharedPrefs.getAppLanguage(context).equal(AppConstant.LANGUAGE.VI))
            return name_vi;
        else return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static TypeOfHair getTypeOfHair(JSONObject ob){
        return new Gson().fromJson(ob.toString(), TypeOfHair.class);
    }

    /**
     * Keeps array order, gives an empty list for an empty array, and throws if an element is not a
     * JSON object.
     */
    public static ArrayList<TypeOfHair> getAllTypeOfHair(JSONArray arr) throws Exception{
        ArrayList <TypeOfHair> ret = new ArrayList<>();
        for (int i = 0 ; i< arr.length(); i++){
            ret.add(getTypeOfHair(arr.getJSONObject(i)));
        }
        return ret;
    }
}
