/*
 * Request model for saving a salon's profile. The caller fills a fresh instance through the
 * setters, the session token included, and Gson turns it into the JSON body. It carries
 * SalonProfile's editable text, address and link fields under the same keys, but not
 * hair_salon_id, salon_code or thumbnail, so those values cannot be changed through it. Every
 * field except the token has both a getter and a setter.
 */
package com.elnenor.pro.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of HS0002, sent as JSON with Gson; the keys match those of SalonProfile.
 */
public class UpdateSalonRequest {
    /**
     * Has only a setter, so nothing reads the token back from the request.
     */
    @SerializedName("token")
    private String token;
    /**
     * Unlike SalonProfile, these text fields have no initialisers, so any field the caller does
     * not set stays null.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("address1")
    private String address1;
    @SerializedName("address2")
    private String address2;
    @SerializedName("code")
    private String code;
    @SerializedName("code2")
    private String code2;
    @SerializedName("country")
    private String country;
    /**
     * A primitive int, so it defaults to 0 and is part of the body even when never set;
     * SalonProfile holds the same key as an int, so the value copies across without conversion.
     */
    @SerializedName("year_of_experience")
    private int year_of_experience;
    @SerializedName("about")
    private String about;
    @SerializedName("website")
    private String website;
    @SerializedName("facebook")
    private String facebook;
    @SerializedName("twitter")
    private String twitter;
    @SerializedName("pinterest")
    private String pinterest;
    @SerializedName("instagram")
    private String instagram;

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode2() {
        return code2;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getYear_of_experience() {
        return year_of_experience;
    }

    public void setYear_of_experience(int year_of_experience) {
        this.year_of_experience = year_of_experience;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getPinterest() {
        return pinterest;
    }

    public void setPinterest(String pinterest) {
        this.pinterest = pinterest;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }
}
