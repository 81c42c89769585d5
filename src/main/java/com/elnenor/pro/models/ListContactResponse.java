/*
 * Models a paged contact list reply: the total page count, a response code and message, and the
 * contacts in the result set. Each contact is a ListResult that Gson binds from its JSON object by
 * the annotated keys. The static getAllContacts parses a JSONArray element by element through
 * getContact; neither static method touches an instance, so a caller stores the result with
 * setResultSet.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListContactResponse {
    private int totalPage;
    private int responseCd;
    private String responseMsg;

    public ArrayList<ListResult> getResultSet() {
        return ResultSet;
    }

    public void setResultSet(ArrayList<ListResult> resultSet) {
        ResultSet = resultSet;
    }

    /**
     * It has no annotation, so Gson binds it only from a key spelled ResultSet with a capital R;
     * getAllContacts is the other way to build this list from a JSONArray.
     */
    private ArrayList<ListResult> ResultSet;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public int getResponseCd() {
        return responseCd;
    }

    public void setResponseCd(int responseCd) {
        this.responseCd = responseCd;
    }

    /**
     * One contact row as the server sends it. Every value is a string, including the like flag and
     * the three ids, and fields whose key is missing from the JSON stay null.
     */
    public static class ListResult {
        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        @SerializedName("image")
        private String image;
        @SerializedName("user_contact_id")
        private String user_contact_id;
        @SerializedName("qb_id")
        private String qb_id;

        public String getIs_like() {
            return is_like;
        }

        /**
         * The like state stays the string the server sent, so callers compare it as text, not as a
         * boolean.
         */
        @SerializedName("is_like")
        private String is_like;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        @SerializedName("email")
        private String email;

        public String getHome_number() {
            return home_number;
        }

        public void setHome_number(String home_number) {
            this.home_number = home_number;
        }

        @SerializedName("home_number")
        private String home_number;

        @SerializedName("mobile_number")
        private String mobile_number;

        @SerializedName("username")
        private String username;

        @SerializedName("contact_id")
        private String contact_id;

        public String getUser_contact_id() {
            return user_contact_id;
        }

        public String getQb_id() {
            return qb_id;
        }

        public void setQb_id(String qb_id) {
            this.qb_id = qb_id;
        }

        public void setUser_contact_id(String user_contact_id) {
            this.user_contact_id = user_contact_id;
        }
        

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public void setMobile_number(String mobile_number) {
            this.mobile_number = mobile_number;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContact_id() {
            return contact_id;
        }

        public void setContact_id(String contact_id) {
            this.contact_id = contact_id;
        }
    }

    /**
     * Turns the object back into text and binds a single ListResult with Gson, not a whole
     * response.
     */
    public static ListResult getContact(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), ListResult.class);
    }

    /**
     * Keeps the array's order. It declares JSONException, which getJSONObject throws when an
     * element is not an object, so one bad element stops the whole parse.
     */
    public static ArrayList<ListResult> getAllContacts(JSONArray jsonArray) throws JSONException {
        ArrayList<ListResult> ret = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ret.add(getContact(jsonArray.getJSONObject(i)));
        }
        return ret;
    }


}
