/*
 * Carries a token, a contact id and a like flag together as strings, with getters and setters and
 * no parsing of its own.
 */
package com.elnenor.pro.models;

public class UpdateContactLikePost {
    private String token;
    private String contact_id;
    private String is_like;

    /**
     * There is no no-argument constructor, so every instance starts with all three values set
     * here.
     */
    public UpdateContactLikePost(String token, String contact_id, String is_like) {
        this.token = token;
        this.contact_id = contact_id;
        this.is_like = is_like;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getContact_id() {
        return contact_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }
}
