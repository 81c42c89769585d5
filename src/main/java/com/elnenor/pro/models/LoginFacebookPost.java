/*
 * Holds the request body for a Facebook sign-in, mapping each field to the JSON key in its
 * annotation. It is filled only through the constructor and has no getters or serializer of its
 * own.
 */
package com.elnenor.pro.models;

import com.google.gson.annotations.SerializedName;

public class LoginFacebookPost {
    @SerializedName("type")
    private String type;

    @SerializedName("is_professional")
    private int is_professional;

    @SerializedName("email")
    private String email;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("token_device")
    private String token_device;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    /**
     * Takes firstname and lastname first, although they are declared last.
     */
    public LoginFacebookPost(String firstname, String lastname, String type, int is_professional, String email, String uuid, String token_device) {
        this.type = type;
        this.is_professional = is_professional;
        this.email = email;
        this.uuid = uuid;
        this.token_device = token_device;
        this.firstname = firstname;
        this.lastname = lastname;
    }
}
