/*
 * Holds one professional as Gson reads it, with each JSON key mapped to a field by @SerializedName
 * and exposed read-only through getters.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList;

import com.google.gson.annotations.SerializedName;

/**
 * One professional of the salon's pro list or pending list (an element of ProSalonModel's ResultSet).
 */
public class ProItem {
    /**
     * Every field is a String, user_id included. A key missing from the JSON leaves its field
     * null.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("username")
    private String username;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("job_type")
    private String jobType;
    @SerializedName("avatar")
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public String getJobType() {
        return jobType;
    }

    public String getAvatar() {
        return avatar;
    }
}
