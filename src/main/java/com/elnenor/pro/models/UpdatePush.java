/*
 * Holds notification switches as ints (0 unless set) together with a type and a token, all mapped
 * to their @SerializedName keys when Gson reads or writes the object. Its two static helpers do
 * not build UpdatePush at all: getAllSettingResponse walks a JSONArray and passes each object to
 * getSettingResponse, which turns it back into a string and has Gson map it onto
 * NotificationResponse. The remaining members are plain accessors.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdatePush {
    @SerializedName("is_notification_booking")
    private int isNotificationBooking;
    @SerializedName("is_notification_user_chat")
    private int isNotificationChat;
    @SerializedName("is_notification_user_review")
    private int isNotificationReview;
    @SerializedName("is_notification")
    private int isNotification;
    @SerializedName("type")
    private int type;
    @SerializedName("token")
    private String token = "";


    /**
     * Serializes the JSONObject back to text so that Gson can parse it into the target class.
     */
    public static NotificationResponse getSettingResponse(JSONObject ob){
        return new Gson().fromJson(ob.toString(), NotificationResponse.class);
    }

    /**
     * Keeps array order, gives an empty list for an empty array, and throws if an element is not a
     * JSON object.
     */
    public static ArrayList<NotificationResponse> getAllSettingResponse(JSONArray arr) throws Exception{
        ArrayList<NotificationResponse> ret = new ArrayList<>();
        for (int i = 0 ; i< arr.length(); i++){
            ret.add(getSettingResponse(arr.getJSONObject(i)));
        }
        return ret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsNotification() {
        return isNotification;
    }

    public void setIsNotification(int isNotification) {
        this.isNotification = isNotification;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsNotificationBooking() {
        return isNotificationBooking;
    }

    public void setIsNotificationBooking(int isNotificationBooking) {
        this.isNotificationBooking = isNotificationBooking;
    }

    public int getIsNotificationChat() {
        return isNotificationChat;
    }

    public void setIsNotificationChat(int isNotificationChat) {
        this.isNotificationChat = isNotificationChat;
    }

    public int getIsNotificationReview() {
        return isNotificationReview;
    }

    public void setIsNotificationReview(int isNotificationReview) {
        this.isNotificationReview = isNotificationReview;
    }
}
