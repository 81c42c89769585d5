/*
 * Generic reply envelope decoded by Gson: a numeric code, a message, and a ResultSet held as an
 * untyped Object. Each accessor serializes that Object back to JSON and reparses it as an org.json
 * object, an org.json array or a class the caller chooses. Parse failures are logged and yield
 * null.
 */
package com.elnenor.pro.model.pojo;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiMessage {
    @SerializedName("responseCd")
    private int responseCode;
    @SerializedName("responseMsg")
    private String responseMessage;
    @SerializedName("ResultSet")
    private Object resultSet;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * Returns null when ResultSet is an array and also when it is absent, because Gson writes a
     * missing value as the text null, which JSONObject rejects.
     */
    public JSONObject getResultSetObject() {
        try {
            return new JSONObject(new Gson().toJson(resultSet));
        } catch (JSONException e) {
            Log.e("ERROR", "Parse json fail!", e);
            return null;
        }
    }

    public JSONArray getResultSetArray() {
        try {
            return new JSONArray(new Gson().toJson(resultSet));
        } catch (JSONException e) {
            Log.e("ERROR", "Parse json fail!", e);
            return null;
        }
    }

    /**
     * Round-trips through Gson so the target class can be picked per call, for example
     * getResultSet(Login.class); an absent ResultSet gives null without parsing.
     */
    public <T>T getResultSet(Class<T> type) {
        return resultSet == null ? null : new Gson().fromJson(new Gson().toJson(resultSet), type);
    }
}
