/*
 * Represents one award entry read from JSON with Gson. getAllUserAward maps each element of a
 * JSONArray through getUserAward, which re-serializes the object for Gson. Apart from thumbnail,
 * fields have only getters, so after parsing the award data cannot be changed.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAward {
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("user_award_id")
    private String user_award_id = "";
    @SerializedName("user_id")
    private String user_id = "";
    @SerializedName("award_name")
    private String award_name = "";
    @SerializedName("image")
    private String image = "";
    @SerializedName("create_date")
    private String create_date = "";

    public static UserAward getUserAward(JSONObject ob){
        return new Gson().fromJson(ob.toString(), UserAward.class);
    }

    /**
     * Keeps array order, gives an empty list for an empty array, and throws if an element is not a
     * JSON object.
     */
    public static ArrayList<UserAward> getAllUserAward(JSONArray arr) throws Exception{
        ArrayList <UserAward> ret = new ArrayList<>();
        for (int i = 0 ; i< arr.length(); i++){
            ret.add(getUserAward(arr.getJSONObject(i)));
        }
        return ret;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUserAwardId() {
        return user_award_id;
    }

    public String getUserId() {
        return user_id;
    }

    public String getAwardName() {
        return award_name;
    }

    public String getImage() {
        return image;
    }

    public String getCreateDate() {
        return create_date;
    }
}
