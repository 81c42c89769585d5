/*
 * Promotion record bound from JSON by Gson or built by one of three constructors, holding prices
 * as ints and validity dates as strings of seconds. getValidateStart and getValidateEnd parse
 * those strings and scale them to milliseconds for java.util.Date, while the getStringValidDate
 * methods return the raw text. getAllPromotion converts a JSONArray element by element in order.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Promotion {
    /**
     * Gson fills fields by these keys, which differ from the Java names: total_promotion goes into
     * promoPrice, details into discount, and title into name.
     */
    @SerializedName("users_manager_promotion_id")
    String id;
    @SerializedName("total_promotion")
    int promoPrice;
    @SerializedName("total_normal")
    int normalPrice;
    @SerializedName("details")
    String discount;
    @SerializedName("title")
    String name;
    @SerializedName("promotion_start_date")
    String validateStart;
    @SerializedName("promotion_end_date")
    String validateEnd;
    @SerializedName("is_publish")
    String isPublish;
    @SerializedName("term_of_condition")
    String termOfCondition;
    @SerializedName("image_promotion")
    String image_promotion;

    /**
     * Renders the org.json object to text and lets a fresh Gson bind it; keys the JSON omits leave
     * ints at 0 and strings null.
     */
    public static Promotion getPromotion(JSONObject obj) {
        return new Gson().fromJson(obj.toString(), Promotion.class);
    }

    /**
     * A non-object element makes getJSONObject throw, so no partial list is returned.
     */
    public static ArrayList<Promotion> getAllPromotion(JSONArray arr) throws Exception {
        ArrayList<Promotion> res = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            res.add(getPromotion(arr.getJSONObject(i)));
        }
        return res;
    }

    /**
     * Full form including the terms text; no constructor sets image_promotion, so it is only
     * filled by Gson.
     */
    public Promotion(String id, String name, int normalPrice, int promoPrice, String discount, String validateStart, String validateEnd, String isPublish, String term) {
        this.name = name;
        this.normalPrice = normalPrice;
        this.promoPrice = promoPrice;
        this.discount = discount;
        this.validateStart = validateStart;
        this.validateEnd = validateEnd;
        this.id = id;
        this.isPublish = isPublish;
        this.termOfCondition = term;
    }

    /**
     * Same as the nine-argument form, but leaves termOfCondition null.
     */
    public Promotion(String id, String name, int normalPrice, int promoPrice, String discount, String validateStart, String validateEnd, String isPublish) {
        this.name = name;
        this.normalPrice = normalPrice;
        this.promoPrice = promoPrice;
        this.discount = discount;
        this.validateStart = validateStart;
        this.validateEnd = validateEnd;
        this.id = id;
        this.isPublish = isPublish;
    }

    /**
     * The no-arg constructor lets Gson create the instance before it fills the fields.
     */
    public Promotion() {
    }

    public String getImage_promotion() {
        return image_promotion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public Date getValidateEnd() {
        // Multiplies seconds by 1000 for Date's milliseconds, e.g. "120" becomes 120000 ms;
        // Long.parseLong throws NumberFormatException on null or non-numeric text.
        return new Date(Long.parseLong(validateEnd) * 1000);
    }

    public Date getValidateStart() {
        // Same parsing and scaling as getValidateEnd, applied to the start value.
        return new Date(Long.parseLong(validateStart) * 1000);
    }

    public String getStringValidDateStart() {
        return validateStart;
    }

    public String getStringValidDateEnd() {
        return validateEnd;
    }

    public String getTermOfCondition() {
        return termOfCondition;
    }

    public String getDiscount() {
        return discount;
    }

    public String getName() {
        return name;
    }

    public int getNormalPrice() {
        return normalPrice;
    }

    public int getPromoPrice() {
        return promoPrice;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromoPrice(int promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setNormalPrice(int normalPrice) {
        this.normalPrice = normalPrice;
    }

    public void setValidateEnd(String validateEnd) {
        this.validateEnd = validateEnd;
    }

    public void setValidateStart(String validateStart) {
        this.validateStart = validateStart;
    }

    @Override
    public String toString() {
        // Joins fields with spaces for logging, then adds labelled image and date parts; null
        // fields print as "null".
        return id + " " + name + " " + promoPrice + " " + isPublish + " " + discount + " " + termOfCondition + " " + image_promotion
                + " image: " + image_promotion + " startdate:" + validateStart + " enddate:" + validateEnd;
    }
}
