/*
 * Builds the username and password sign-in request, with annotations naming the JSON keys, and
 * getLoginPost turns a given instance into JSON text.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LoginPost {
    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    @SerializedName("type")
    private String type;

    @SerializedName("is_professional")
    private int is_professional;

    @SerializedName("email")
    private String email;

    @SerializedName("uuid")
    private String uuid;

    /**
     * The Java name is tokenDevice but the JSON key stays token_device, so renaming the field does
     * not change the request body.
     */
    @SerializedName("token_device")
    private String tokenDevice;

    public LoginPost(String username, String password, String type, int is_professional, String email, String uuid, String tokenDevice) {
        this.username = username;
        this.password = password;
        this.type = type;
        this.is_professional = is_professional;
        this.email = email;
        this.uuid = uuid;
        this.tokenDevice = tokenDevice;
    }

    /**
     * Static, so it serializes the instance passed in rather than this. Under Gson's default
     * settings, fields left null are left out of the output.
     */
    public static String getLoginPost(LoginPost loginPost) {
        return new Gson().toJson(loginPost, LoginPost.class);
    }
}
