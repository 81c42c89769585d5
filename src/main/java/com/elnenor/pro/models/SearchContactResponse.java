package com.elnenor.pro.models;

import java.util.ArrayList;

/**
 * User search response, in the same envelope as ListContactResponse; Gson maps the fields by their
 * exact names, including "ResultSet".
 */
public class SearchContactResponse {
    /**
     * No getter; it is filled only by Gson.
     */
    private int totalPage;
    private int responseCd;
    private String responseMsg;
    private ArrayList<ResultSearch> ResultSet;

    public int getResponseCd() {
        return responseCd;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    /**
     * Null, not an empty list, when the reply lacks ResultSet.
     */
    public ArrayList<ResultSearch> getResultSet() {
        return ResultSet;
    }

    /**
     * One app user found by name; is_in_contact is 1 when the user is already a contact.
     */
    public static class ResultSearch {
        private String user_id;
        private String fullname;
        private String avatar;
        /**
         * A missing key reads as 0, the same as "not a contact".
         */
        private int is_in_contact;
        private String mobile_number;
        private String home_number;
        private String email;
        private String qb_id;

        public String getUser_id() {
            return user_id;
        }

        public String getFullname() {
            return fullname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIs_in_contact() {
            return is_in_contact;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public String getHome_number() {
            return home_number;
        }

        public String getEmail() {
            return email;
        }

        public String getQb_id() {
            return qb_id;
        }
    }
}
