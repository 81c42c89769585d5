/*
 * Review entry holding six strings, built either by Gson from JSON keys named by @SerializedName
 * or by the positional constructor. getAllReview converts a JSONArray one element at a time,
 * keeping order.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Review {
    @SerializedName("user_review_id")
    String user_review_id = "";
    @SerializedName("avatar")
    String avatar = "";
    @SerializedName("fullname")
    String fullname = "";
    @SerializedName("comment")
    String comment = "";
    @SerializedName("num_of_rate")
    String num_of_rate = "";
    @SerializedName("date")
    String date = "";

    /**
     * Gson creates instances through this constructor, so the empty-string defaults remain for any
     * key the JSON omits.
     */
    public Review() {

    }

    /**
     * Arguments in order are the review id, avatar, full name, comment, rate and date.
     */
    public Review(String u, String a, String f, String c, String n, String d) {
        this.user_review_id = u;
        this.avatar = a;
        this.fullname = f;
        this.comment = c;
        this.num_of_rate = n;
        this.date = d;
    }

    public static Review getReview(JSONObject ob) {
        return new Gson().fromJson(ob.toString(), Review.class);
    }

    /**
     * getJSONObject throws on a non-object element, so no partial list is returned.
     */
    public static ArrayList<Review> getAllReview(JSONArray arr) throws Exception {
        ArrayList<Review> ret = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            ret.add(getReview(arr.getJSONObject(i)));
        }
        return ret;
    }

    public String getUser_review_id() {
        return user_review_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFullname() {
        return fullname;
    }

    public String getComment() {
        return comment;
    }

    public String getNum_of_rate() {
        return num_of_rate;
    }

    public String getDate() {
        return date;
    }
}
