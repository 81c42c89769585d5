package com.elnenor.pro.models;

/**
 * One person read from the phone's contacts, sent to the server to be added as a client.
 */
public class UserContact {
    /**
     * Only username has a getter. The numbers and email are read only by serialization.
     */
    private String username;
    private String mobile_number;
    private String home_number;
    private String email;

    /**
     * All four arguments are strings, so their order (name, mobile, home, email) matters.
     */
    public UserContact(String username, String mobile_number, String home_number, String email) {
        this.username = username;
        this.mobile_number = mobile_number;
        this.home_number = home_number;
        this.email = email;
    }

    public String getUsername() {
        return username;
    }
}
