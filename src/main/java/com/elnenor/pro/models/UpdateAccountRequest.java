/*
 * Request model for saving the user's account. The caller fills a fresh instance through the
 * setters, including the session token and the professional flag, and Gson turns it into the JSON
 * body. The token and is_professional have setters only, so they are written but never read back
 * from the request.
 */
package com.elnenor.pro.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of U0007, sent as JSON with Gson; the keys match those of PersonalProfile.
 */
public class UpdateAccountRequest {
    @SerializedName("token")
    private String token;
    /**
     * A primitive int flag, 0 unless set, and always written to the body because it cannot be
     * null.
     */
    @SerializedName("is_professional")
    private int is_professional;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("phone")
    private String phone;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("about")
    private String about;
    @SerializedName("job_type")
    private String jobType;
    /**
     * An int, while PersonalProfile holds the same key as a string, so the caller has to parse the
     * profile's text before setYearofExperience; an unset value goes out as 0.
     */
    @SerializedName("year_of_experience")
    private int yearofExperience;
    @SerializedName("award_description")
    private String awardDescription;

    public void setToken(String token) {
        this.token = token;
    }

    public void setIs_professional(int is_professional) {
        this.is_professional = is_professional;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public int getYearofExperience() {
        return yearofExperience;
    }

    public void setYearofExperience(int yearofExperience) {
        this.yearofExperience = yearofExperience;
    }

    public String getAwardDescription() {
        return awardDescription;
    }

    public void setAwardDescription(String awardDescription) {
        this.awardDescription = awardDescription;
    }
}
