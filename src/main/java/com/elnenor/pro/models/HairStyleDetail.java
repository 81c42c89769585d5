/*
 * Holds the details of one hair style offer: price, service length, images, like count, terms and
 * flags, with annotations that give the JSON key for each field. Every value except the publish
 * flag stays a string, so a caller converts price, like count or promotion flag before doing
 * arithmetic or comparisons. The constructor fills everything at once, and each field can later be
 * replaced through its setter.
 */
package com.elnenor.pro.models;

import com.google.gson.annotations.SerializedName;

public class HairStyleDetail {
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
     * The only numeric field; when Gson reads it, the JSON value must be a number it can read as
     * an int.
     */
    @SerializedName("is_publish")
    private int is_publish;
    @SerializedName("term_of_condition")
    private String term_of_condition;
    @SerializedName("is_promotion")
    private String is_promotion;

    /**
     * Takes the ten values in declared field order, and the last parameter becomes is_promotion.
     * Most share the String type, so two swapped arguments still compile; keep call sites in this
     * order.
     */
    public HairStyleDetail(String length_of_hair_id, String length_of_service, String total_price, String noted, String thumbnail, String image, String number_like, int is_publish, String term_of_condition, String ispromo) {
        this.length_of_hair_id = length_of_hair_id;
        this.length_of_service = length_of_service;
        this.total_price = total_price;
        this.noted = noted;
        this.thumbnail = thumbnail;
        this.image = image;
        this.number_like = number_like;
        this.is_publish = is_publish;
        this.term_of_condition = term_of_condition;
        this.is_promotion = ispromo;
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
    /**
     * Returns the promotion flag as the raw string that was supplied, not as a boolean.
     */
    public String getIs_promotion() {
        return is_promotion;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }


    public String getTermofCondition() {
        return term_of_condition;
    }

    public void setTermofCondition(String term_of_condition) {
        this.term_of_condition = term_of_condition;
    }
}
