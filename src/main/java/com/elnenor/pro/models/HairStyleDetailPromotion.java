/*
 * Holds a hair style offer together with its promotion window and promoted price, mapping each
 * field to a JSON key through its annotation. It repeats the fields of HairStyleDetail without
 * extending it, so code that handles both types reads each one separately. In place of the
 * promotion flag it adds the start and end dates, the promotion id and the promotional price.
 * Dates and prices are kept as the raw strings supplied, with no parsing here, and no check here
 * orders the dates or compares the two prices.
 */
package com.elnenor.pro.models;

import com.google.gson.annotations.SerializedName;

public class HairStyleDetailPromotion {
    @SerializedName("length_of_hair_id")
    private String length_of_hair_id;
    @SerializedName("length_of_service")
    private String length_of_service;
    @SerializedName("total_price")
    private String total_price;
    @SerializedName("noted")
    private String noted;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("image")
    private String image;
    @SerializedName("number_like")
    private String number_like;
    /**
     * The only numeric field; everything else, including both prices and the like count, stays a
     * string.
     */
    @SerializedName("is_publish")
    private int is_publish;
    @SerializedName("promotion_start_date")
    private String promotion_start_date;
    @SerializedName("promotion_end_date")
    private String promotion_end_date;
    /**
     * Identifies the promotion record this offer belongs to, and like the other ids it is held as
     * a string.
     */
    @SerializedName("users_manager_promotion_id")
    private String users_manager_promotion_id;
    @SerializedName("term_of_condition")
    private String term_of_condition;
    @SerializedName("total_price_promotion")
    private String total_price_promotion;

    /**
     * Takes thirteen values in declared field order: the dates come after is_publish and the
     * promotional price comes last. Most parameters share the String type, so a swapped pair still
     * compiles and can only be caught by reading the call.
     */
    public HairStyleDetailPromotion(String length_of_hair_id, String length_of_service, String total_price, String noted, String thumbnail, String image, String number_like, int is_publish, String promotion_start_date, String promotion_end_date, String users_manager_promotion_id, String term_of_condition, String total_price_promotion) {
        this.length_of_hair_id = length_of_hair_id;
        this.length_of_service = length_of_service;
        this.total_price = total_price;
        this.noted = noted;
        this.thumbnail = thumbnail;
        this.image = image;
        this.number_like = number_like;
        this.is_publish = is_publish;
        this.promotion_start_date = promotion_start_date;
        this.promotion_end_date = promotion_end_date;
        this.users_manager_promotion_id = users_manager_promotion_id;
        this.term_of_condition = term_of_condition;
        this.total_price_promotion = total_price_promotion;
    }

    /**
     * Returns the promoted price as given, while getTotalPrice still returns the regular price, so
     * a view can show both.
     */
    public String getTotal_price_promotion() {
        return total_price_promotion;
    }

    public void setTotal_price_promotion(String total_price_promotion) {
        this.total_price_promotion = total_price_promotion;
    }

    public String getLengthofhairid() {
        return length_of_hair_id;
    }

    public void setLengthofhairId(String length_of_hair_id) {
        this.length_of_hair_id = length_of_hair_id;
    }

    public String getLengthofService() {
        return length_of_service;
    }

    public void setLengthofService(String length_of_service) {
        this.length_of_service = length_of_service;
    }

    public String getTotalPrice() {
        return total_price;
    }

    public void setTotalPrice(String total_price) {
        this.total_price = total_price;
    }
    public String getNoted() {
        return noted;
    }

    public void setNoted(String noted) {
        this.noted = noted;
    }
    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
    public String getNumberLike() {
        return number_like;
    }

    public void setNumberLike(String number_like) {
        this.number_like = number_like;
    }
    public int getIsPublish() {
        return is_publish;
    }

    public void setIsPublish(int is_publish) {
        this.is_publish = is_publish;
    }


    public String getTermofCondition() {
        return term_of_condition;
    }

    public void setTermofCondition(String term_of_condition) {
        this.term_of_condition = term_of_condition;
    }


    public String getUsers_manager_promotion_id() {
        return users_manager_promotion_id;
    }

    public void setUsers_manager_promotion_id(String users_manager_promotion_id) {
        this.users_manager_promotion_id = users_manager_promotion_id;
    }

    /**
     * Returns the start date exactly as supplied; no format is applied or checked here.
     */
    public String getPromotion_start_date() {
        return promotion_start_date;
    }

    public void setPromotion_start_date(String promotion_start_date) {
        this.promotion_start_date = promotion_start_date;
    }
    public String getPromotion_end_date() {
        return promotion_end_date;
    }

    public void setPromotion_end_date(String promotion_end_date) {
        this.promotion_end_date = promotion_end_date;
    }
}
