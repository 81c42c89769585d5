/*
 * Response shape for the professional list, filled by Gson from JSON with the keys responseCd,
 * responseMsg and ResultSet.
 */
package com.elnenor.pro.fragments.SalonManagement.ManageProfessional.ProList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProSalonModel {

    private int responseCd;
    private String responseMsg;

    /**
     * Maps the capitalised JSON key; without this annotation Gson would look for resultSet.
     */
    @SerializedName("ResultSet")
    private List<ProItem> resultSet;

    /**
     * Starts with code 0, an empty message and an empty mutable list, so the fragment can build
     * its adapter before any data arrives.
     */
    public ProSalonModel() {
        this(0, "", new ArrayList<ProItem>());
    }

    public ProSalonModel(int responseCd, String responseMsg, List<ProItem> resultSet) {
        this.responseCd = responseCd;
        this.responseMsg = responseMsg;
        this.resultSet = resultSet;
    }

    public int getResponseCd() {
        return responseCd;
    }

    public void setResponseCd(int responseCd) {
        this.responseCd = responseCd;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public List<ProItem> getResultSet() {
        return resultSet;
    }

    public void setResultSet(List<ProItem> resultSet) {
        this.resultSet = resultSet;
    }

    /**
     * Used for the verbose log line and the unknown-code failure message in ProSalonImpl.
     */
    @Override
    public String toString() {
        return "ProSalonModel{" +
                "responseCd=" + responseCd +
                ", responseMsg='" + responseMsg + '\'' +
                ", resultSet=" + resultSet +
                '}';
    }
}
