/*
 * Reply envelope whose ResultSet is an InforBankAccount; its fields match JSON keys by exact name
 * and have no setters, so they stay as constructed or decoded.
 */
package com.elnenor.pro.models;

public class GetLinkBankResponse {

    private int responseCd;
    private String responseMsg;
    private InforBankAccount ResultSet;

    public GetLinkBankResponse(int responseCd, String responseMsg, InforBankAccount resultSet) {
        this.responseCd = responseCd;
        this.responseMsg = responseMsg;
        ResultSet = resultSet;
    }

    public int getResponseCd() {
        return responseCd;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public InforBankAccount getResultSet() {
        return ResultSet;
    }
}
