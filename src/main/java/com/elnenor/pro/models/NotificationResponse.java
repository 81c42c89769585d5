/*
 * Maps one JSON settings object onto five integer fields with Gson, matching each field by its
 * @SerializedName key. getAllSettingResponse walks a JSONArray index by index and converts each
 * element through getSettingResponse, so the list keeps the array's order and length.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationResponse {
    @SerializedName("is_notification")
    int is_notification;
    @SerializedName("type")
    int type;
    @SerializedName("is_notification_booking")
    int is_notification_booking;
    @SerializedName("is_notification_user_chat")
    int is_notification_chat;
    @SerializedName("is_notification_user_review")
    int is_notification_review;

    /**
     * Renders the org.json object to text and lets a new Gson parse it; keys the JSON omits leave
     * their int fields at 0.
     */
    public static NotificationResponse getSettingResponse(JSONObject ob) {
        return new Gson().fromJson(ob.toString(), NotificationResponse.class);
    }

    /**
     * getJSONObject throws when an element is not an object, which escapes as the declared
     * Exception and discards the partial list.
     */
    public static ArrayList<NotificationResponse> getAllSettingResponse(JSONArray arr) throws Exception {
        ArrayList<NotificationResponse> ret = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            ret.add(getSettingResponse(arr.getJSONObject(i)));
        }
        return ret;
    }

    public int getIsnotification() {
        return is_notification;
    }

    public int getType() {
        return type;
    }

    public int getIsnotification_booking() {
        return is_notification_booking;
    }

    public int getIsnotification_chat() {
        return is_notification_chat;
    }

    public int getIsnotification_review() {
        return is_notification_review;
    }
}
