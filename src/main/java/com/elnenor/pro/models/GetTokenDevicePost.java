/*
 * Request body holding a token and an integer qb_id, serialized under those field names.
 */
package com.elnenor.pro.models;

public class GetTokenDevicePost {

    String token;
    int qb_id;

    public GetTokenDevicePost(String token, int qb_id) {
        this.token = token;
        this.qb_id = qb_id;
    }
}
