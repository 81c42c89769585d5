/*
 * Holds the performance reply as Gson reads it: a response code, a message and a list of
 * per-professional rows. The response code and message use their field names as JSON keys, while
 * the list and every row field are mapped by SerializedName. Both no-argument constructors fill in
 * empty values, so a fresh model carries an empty but usable list.
 */
package com.elnenor.pro.fragments.SalonManagement.PerformanceOverview.ProPerformance;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProPerformanceModel {

    /**
     * ProPerformanceImpl compares this against 0 and 8 to choose between success and token expiry.
     */
    private int responseCd;

    private String responseMsg;

    /**
     * Only an explicit JSON null for this key leaves the list null.
     */
    @SerializedName("ResultSet")
    private List<ResultSet> resultSet;

    /**
     * Gson uses this no-argument constructor when it is present, so a reply without a ResultSet
     * key keeps the empty list instead of null.
     */
    public ProPerformanceModel() {
        this(0, "", new ArrayList<>());
    }

    public ProPerformanceModel(int responseCd, String responseMsg, List<ResultSet> resultSet) {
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

    public List<ResultSet> getResultSet() {
        return resultSet;
    }

    public void setResultSet(List<ResultSet> resultSet) {
        this.resultSet = resultSet;
    }

    @Override
    public String toString() {
        // Prints the rows through their own toString; ProPerformanceImpl logs this after each
        // parsed reply.
        return "ProPerformanceModel{" +
                "responseCd=" + responseCd +
                ", responseMsg='" + responseMsg + '\'' +
                ", resultSet=" + resultSet +
                '}';
    }

    /**
     * Holds one row per professional. The no-argument form has empty strings and a booking count
     * of zero.
     */
    public static class ResultSet {

        /**
         * This ID is passed on to the customer reviews screen when the row is tapped.
         */
        @SerializedName("user_prof_id")
        private String userProfId;

        @SerializedName("avatarProf")
        private String avatarProf;

        @SerializedName("fullNameProf")
        private String fullNameProf;

        /**
         * The rate arrives as a string, unlike the integer booking count.
         */
        @SerializedName("average_rate")
        private String averageRate;

        @SerializedName("completed_booking")
        private int completedBooking;

        public ResultSet() {
            this("", "", "", "", 0);
        }

        public ResultSet(String userProfId, String avatarProf, String fullNameProf, String averageRate, int completedBooking) {
            this.userProfId = userProfId;
            this.avatarProf = avatarProf;
            this.fullNameProf = fullNameProf;
            this.averageRate = averageRate;
            this.completedBooking = completedBooking;
        }

        public String getUserProfId() {
            return userProfId;
        }

        public void setUserProfId(String userProfId) {
            this.userProfId = userProfId;
        }

        public String getAvatarProf() {
            return avatarProf;
        }

        public void setAvatarProf(String avatarProf) {
            this.avatarProf = avatarProf;
        }

        public String getFullNameProf() {
            return fullNameProf;
        }

        public void setFullNameProf(String fullNameProf) {
            this.fullNameProf = fullNameProf;
        }

        public String getAverageRate() {
            return averageRate;
        }

        public void setAverageRate(String averageRate) {
            this.averageRate = averageRate;
        }

        public int getCompletedBooking() {
            return completedBooking;
        }

        public void setCompletedBooking(int completedBooking) {
            this.completedBooking = completedBooking;
        }

        @Override
        public String toString() {
            return "ResultSet{" +
                    "userProfId='" + userProfId + '\'' +
                    ", avatarProf='" + avatarProf + '\'' +
                    ", fullNameProf='" + fullNameProf + '\'' +
                    ", averageRate='" + averageRate + '\'' +
                    ", completedBooking=" + completedBooking +
                    '}';
        }
    }
}
