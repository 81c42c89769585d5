package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The user's own profile as U0006 returns it. Text fields default to an empty string when the
 * JSON lacks them; the years of experience stay a string holding a number.
 */
public class PersonalProfile {
    @SerializedName("firstname")
    private String firstname = "";
    @SerializedName("lastname")
    private String lastname = "";
    @SerializedName("email")
    private String email = "";
    @SerializedName("phone")
    private String phone = "";
    @SerializedName("mobile")
    private String mobile = "";
    @SerializedName("avatar")
    private String avatar = "";
    @SerializedName("about")
    private String about = "";
    @SerializedName("job_type")
    private String jobType = "";
    @SerializedName("year_of_experience")
    private String yearofExperience;
    @SerializedName("award_description")
    private String awardDescription = "";

    public static PersonalProfile getPersonalProfile(JSONObject ob) {
        return new Gson().fromJson(ob.toString(), PersonalProfile.class);
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAbout() {
        return about;
    }

    public String getJobType() {
        return jobType;
    }

    public String getYearofExperience() {
        return yearofExperience;
    }

    public void setYearofExperience(String yearofExperience) {
        this.yearofExperience = yearofExperience;
    }

    public String getAwardDescription() {
        return awardDescription;
    }
}
