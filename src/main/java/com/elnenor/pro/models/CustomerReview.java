/*
 * Typed reply for a list of customer reviews: a code, a message and a list of ResultModel rows
 * decoded by Gson. The envelope fields without annotations match JSON keys by their exact names.
 * The rows carry booking, stylist, salon and reviewer details, all as strings. Every field has a
 * getter and setter, so decoded data can be edited in place.
 */
package com.elnenor.pro.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomerReview {

    /**
     * No annotation here, so the JSON key must be exactly responseCd; the same holds for
     * responseMsg.
     */
    private int responseCd;
    private String responseMsg;
    @SerializedName("ResultSet")
    private List<ResultModel> resultSet;

    /**
     * Gson calls this no-arg constructor when decoding, so keys absent from the JSON keep 0, an
     * empty message and an empty list rather than null; an explicit JSON null still overwrites
     * them.
     */
    public CustomerReview() {
        this(0, "", new ArrayList<>());
    }

    /**
     * Keeps the list reference as given, so later changes the caller makes to that list show
     * through getResultSet.
     */
    public CustomerReview(int responseCd, String responseMsg, List<ResultModel> resultSet) {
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

    public List<ResultModel> getResultSet() {
        return resultSet;
    }

    public void setResultSet(List<ResultModel> resultSet) {
        this.resultSet = resultSet;
    }

    @Override
    public String toString() {
        return "CustomerReview{" +
                "responseCd=" + responseCd +
                ", responseMsg='" + responseMsg + '\'' +
                ", resultSet=" + resultSet +
                '}';
    }

    /**
     * Static so Gson can create it without an enclosing CustomerReview. Every value, including
     * ids, the rating and the date, is a String; Gson reads a JSON number into a String field as
     * its text, so 4 arrives as "4".
     */
    public static class ResultModel {
        @SerializedName("user_review_id")
        private String userReviewId;
        @SerializedName("user_booking_id")
        private String userBookingId;
        @SerializedName("style_hair_id")
        private String styleHairId;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("user_prof_id")
        private String userProfId;
        @SerializedName("hair_salon_id")
        private String hairSalonId;
        /**
         * avatar, comment and date carry no annotation and match JSON keys of the same name.
         */
        private String avatar;
        @SerializedName("avatar_prof")
        private String avatarProf;
        @SerializedName("fullname_user")
        private String fullNameUser;
        @SerializedName("fullname_prof")
        private String fullNameProf;
        @SerializedName("salon_name")
        private String salonName;
        /**
         * The rating is kept as text, so callers must parse it, for example "4" to 4, and handle
         * null when the key is absent.
         */
        @SerializedName("num_of_rate")
        private String numOfRate;
        private String comment;
        private String date;
        /**
         * Flag kept as the raw string from the server; no value is checked or converted here.
         */
        @SerializedName("is_send")
        private String isSend;

        public String getUserReviewId() {
            return userReviewId;
        }

        public void setUserReviewId(String userReviewId) {
            this.userReviewId = userReviewId;
        }

        public String getUserBookingId() {
            return userBookingId;
        }

        public void setUserBookingId(String userBookingId) {
            this.userBookingId = userBookingId;
        }

        public String getStyleHairId() {
            return styleHairId;
        }

        public void setStyleHairId(String styleHairId) {
            this.styleHairId = styleHairId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserProfId() {
            return userProfId;
        }

        public void setUserProfId(String userProfId) {
            this.userProfId = userProfId;
        }

        public String getHairSalonId() {
            return hairSalonId;
        }

        public void setHairSalonId(String hairSalonId) {
            this.hairSalonId = hairSalonId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatarProf() {
            return avatarProf;
        }

        public void setAvatarProf(String avatarProf) {
            this.avatarProf = avatarProf;
        }

        public String getFullNameUser() {
            return fullNameUser;
        }

        public void setFullNameUser(String fullNameUser) {
            this.fullNameUser = fullNameUser;
        }

        public String getFullNameProf() {
            return fullNameProf;
        }

        public void setFullNameProf(String fullNameProf) {
            this.fullNameProf = fullNameProf;
        }

        public String getSalonName() {
            return salonName;
        }

        public void setSalonName(String salonName) {
            this.salonName = salonName;
        }

        public String getNumOfRate() {
            return numOfRate;
        }

        public void setNumOfRate(String numOfRate) {
            this.numOfRate = numOfRate;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getIsSend() {
            return isSend;
        }

        public void setIsSend(String isSend) {
            this.isSend = isSend;
        }

        /**
         * Prints every field, the reviewer's comment included.
         */
        @Override
        public String toString() {
            return "ResultModel{" +
                    "userReviewId='" + userReviewId + '\'' +
                    ", userBookingId='" + userBookingId + '\'' +
                    ", styleHairId='" + styleHairId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userProfId='" + userProfId + '\'' +
                    ", hairSalonId='" + hairSalonId + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", avatarProf='" + avatarProf + '\'' +
                    ", fullNameUser='" + fullNameUser + '\'' +
                    ", fullNameProf='" + fullNameProf + '\'' +
                    ", salonName='" + salonName + '\'' +
                    ", numOfRate='" + numOfRate + '\'' +
                    ", comment='" + comment + '\'' +
                    ", date='" + date + '\'' +
                    ", isSend='" + isSend + '\'' +
                    '}';
        }
    }
}
