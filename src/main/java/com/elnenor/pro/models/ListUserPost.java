package com.elnenor.pro.models;

import java.util.ArrayList;

/**
 * Request body adding a list of contacts; it has no getters, so it is only read by serialization.
 */
public class ListUserPost {
    /**
     * The token travels in the body next to the list.
     */
    private String token;
    private ArrayList<UserContact> listUser;

    /**
     * The list is held by reference, so edits made before sending are sent.
     */
    public ListUserPost(String token, ArrayList<UserContact> listUser) {
        this.token = token;
        this.listUser = listUser;
    }
}
