/*
 * Gson target for the login result: user id, token and device token, avatar, name, email, the qb
 * values, and membership flags. Every field uses a boxed type, so a key missing from the JSON
 * stays null instead of defaulting to 0 or false. A caller that unboxes a Boolean getter such as
 * getOwner must handle that null. Only the pending-request flag can be changed after decoding.
 */
package com.elnenor.pro.model.pojo;

import com.google.gson.annotations.SerializedName;

public class Login {
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("token")
    private String token;
    @SerializedName("token_device")
    private String tokenDevice;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("email")
    private String email;
    @SerializedName("qb_id")
    private String qbId;
    /**
     * Declared Boolean, so a JSON true or false is expected here; Gson reads a JSON string here as
     * true only when its text says true.
     */
    @SerializedName("qb_session_token")
    private Boolean qbSessionToken;
    @SerializedName("qb_user_token")
    private Boolean qbUserToken;
    @SerializedName("qb_app_id")
    private Integer qbAppId;
    @SerializedName("is_owner")
    private Boolean isOwner;
    @SerializedName("is_salon_pending")
    private Boolean isSalonPending;
    @SerializedName("is_joined")
    private Boolean isJoined;
    @SerializedName("is_request_pending")
    private Boolean isRequestPending;
    public Integer getUserId() {
        return userId;
    }
    public String getToken() {
        return token;
    }
    public String getTokenDevice() {
        return tokenDevice;
    }
    public String getAvatar() {
        return avatar;
    }
    public String getFullname() {
        return fullname;
    }
    public String getEmail() {
        return email;
    }
    public String getQbId() {
        return qbId;
    }
    public Boolean getQbSessionToken() {
        return qbSessionToken;
    }
    public Boolean getQbUserToken() {
        return qbUserToken;
    }
    public Integer getQbAppId() {
        return qbAppId;
    }
    public Boolean getOwner() {
        return isOwner;
    }
    public Boolean getSalonPending() {
        return isSalonPending;
    }
    public Boolean getJoined() {
        return isJoined;
    }
    public Boolean getRequestPending() {
        return isRequestPending;
    }
    /**
     * The only setter in the class; every other value stays as it was decoded.
     */
    public void setRequestPending(Boolean requestPending) {
        isRequestPending = requestPending;
    }
    @Override
    public String toString() {
        // Lists every field except isRequestPending, and prints the token values in plain text.
        return "Login{" +
                "userId=" + userId +
                ", token='" + token + '\'' +
                ", tokenDevice='" + tokenDevice + '\'' +
                ", avatar='" + avatar + '\'' +
                ", fullname='" + fullname + '\'' +
                ", email='" + email + '\'' +
                ", qbId='" + qbId + '\'' +
                ", qbSessionToken=" + qbSessionToken +
                ", qbUserToken=" + qbUserToken +
                ", qbAppId=" + qbAppId +
                ", isOwner=" + isOwner +
                ", isSalonPending=" + isSalonPending +
                ", isJoined=" + isJoined +
                '}';
    }
}
