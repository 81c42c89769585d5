package com.elnenor.pro.models;

/**
 * Reply to a contact update; only the response code is read.
 */
public class UpdateContactResponse {
    /**
     * A reply without responseCd reads as 0.
     */
    private int responseCd;
    private String responseMsg;

    public int getResponseCd() {
        return responseCd;
    }
}
