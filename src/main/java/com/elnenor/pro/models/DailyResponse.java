/*
 * Typed reply for a paged booking list: a code, a message, a total page count and a list of
 * booking rows, decoded by Gson purely by field name. No field has an annotation, so every name,
 * including the misspelled ones, must equal its JSON key. Each row holds dates as numbers, names,
 * prices and status, and a few fields can be reset after decoding.
 */
package com.elnenor.pro.models;

import java.util.List;

public class DailyResponse {

    private int responseCd;
    private String responseMsg;
    private int totalPage;
    /**
     * Named ResultSet to match the JSON key, the same word as the row type; a missing key leaves
     * it null, so check before iterating.
     */
    private List<ResultSet> ResultSet;

    public int getResponseCd() {
        return responseCd;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultSet> getResultSet() {
        return ResultSet;
    }

    /**
     * Inner row class; its snake_case field names must equal the JSON keys for Gson to fill them.
     */
    public class ResultSet {
        private int is_vib;
        /**
         * Dates are numeric here, unlike the time strings in Daily.
         */
        private long start_date;
        private long end_date;
        private String noted;
        private int status;
        private String service_name, status_name;
        /**
         * Prices and amount are ints, so the server must send whole numbers; a fractional value
         * such as 1.5 makes Gson fail the whole parse.
         */
        private int length_of_hair_id, discount_price;
        private String promo_code;
        private int amount, final_price;
        private String fullname_prof, fullname_user, salon_name;
        private String thumbnail, avatar;
        private long user_booking_id;
        private int prioty;

        /**
         * prioty, status_name and user_booking_id have setters, so a row can be adjusted after
         * decoding; the other fields stay as received.
         */
        public int getPrioty() {
            return prioty;
        }

        public void setPrioty(int prioty) {
            this.prioty = prioty;
        }

        public long getUser_booking_id() {
            return user_booking_id;
        }

        public String getFullname_prof() {
            return fullname_prof;
        }

        public String getFullname_user() {
            return fullname_user;
        }

        public String getSalon_name() {
            return salon_name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getStart_date() {
            return start_date;
        }

        public long getEnd_date() {
            return end_date;
        }

        public String getNoted() {
            return noted;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getService_name() {
            return service_name;
        }

        public int getLength_of_hair_id() {
            return length_of_hair_id;
        }

        public String getPromo_code() {
            return promo_code;
        }

        public int getAmount() {
            return amount;
        }

        public int getDiscount_price() {
            return discount_price;
        }

        public int getFinal_price() {
            return final_price;
        }

        public int getIs_vib() {
            return is_vib;
        }

        public void setUser_booking_id(long user_booking_id) {
            this.user_booking_id = user_booking_id;
        }
    }
}
