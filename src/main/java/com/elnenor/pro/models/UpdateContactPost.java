package com.elnenor.pro.models;

/**
 * Request body updating every field of a contact; it has no getters, so it is only read by
 * serialization.
 */
public class UpdateContactPost {
    private String token;
    private String contact_id;
    private String contact_name;
    private String mobile_number;
    private String home_number;
    private String email;
    /**
     * A string, not a boolean.
     */
    private String is_like;

    /**
     * All seven arguments are strings, so swapping mobile and home number compiles silently. Every
     * field is sent.
     */
    public UpdateContactPost(String token, String contact_id, String contact_name, String mobile_number, String home_number, String email, String is_like) {
        this.token = token;
        this.contact_id = contact_id;
        this.contact_name = contact_name;
        this.mobile_number = mobile_number;
        this.home_number = home_number;
        this.email = email;
        this.is_like = is_like;
    }
}
