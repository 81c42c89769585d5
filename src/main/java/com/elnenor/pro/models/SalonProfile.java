/*
 * Gson model of a salon profile, built from one JSONObject by turning it into text and parsing
 * that, with a getter for every field and no setters. Because the class has a no-argument
 * constructor, Gson runs the field initialisers first, so any text key the reply omits reads as an
 * empty string rather than null.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A salon's profile as HS0001 and salon/joinedSalon return it; text fields other than the id (null
 * until a profile is loaded, as SalonProfileFragment expects) default to an empty
 * string. It is also posted on the EventBus once loaded.
 */
public class SalonProfile {
    /**
     * The only text field with no initialiser, so it is null whenever the reply lacks
     * hair_salon_id.
     */
    @SerializedName("hair_salon_id")
    private String hair_salon_id;
    @SerializedName("salon_code")
    private String salon_code = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("phone")
    private String phone = "";
    @SerializedName("address1")
    private String address1 = "";
    @SerializedName("address2")
    private String address2 = "";
    @SerializedName("code")
    private String code = "";
    @SerializedName("code2")
    private String code2 = "";
    @SerializedName("country")
    private String country = "";
    /**
     * An int here, unlike PersonalProfile's string; an absent key leaves 0, and Gson also reads a
     * quoted number into it.
     */
    @SerializedName("year_of_experience")
    private int year_of_experience;
    @SerializedName("about")
    private String about = "";
    @SerializedName("website")
    private String website = "";
    @SerializedName("facebook")
    private String facebook = "";
    @SerializedName("twitter")
    private String twitter = "";
    @SerializedName("pinterest")
    private String pinterest = "";
    @SerializedName("instagram")
    private String instagram = "";
    /**
     * UpdateSalonRequest has no thumbnail, hair_salon_id or salon_code, so these values are only
     * ever read from the server.
     */
    @SerializedName("thumbnail")
    private String thumbnail = "";

    /**
     * A JSON null for a text key overwrites its empty-string default with null, since Gson sets
     * null on non-primitive fields.
     */
    public static SalonProfile getSalonProfile(JSONObject ob) {
        return new Gson().fromJson(ob.toString(), SalonProfile.class);
    }

    public String getHair_salon_id() {
        return hair_salon_id;
    }

    public String getSalon_code() {
        return salon_code;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCode() {
        return code;
    }

    public String getCode2() {
        return code2;
    }

    public String getCountry() {
        return country;
    }

    public int getYear_of_experience() {
        return year_of_experience;
    }

    public String getAbout() {
        return about;
    }

    public String getWebsite() {
        return website;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getPinterest() {
        return pinterest;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
