/*
 * Portfolio entry parsed from JSON by Gson, with every field held as a string. It can travel in an
 * Android Parcel: writeToParcel writes ten strings, and the private Parcel constructor reads them
 * back in the same order for CREATOR. It is also marked Serializable for plain Java serialization.
 * getAllPortfolio converts a JSONArray element by element in order.
 */
package com.elnenor.pro.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Portfolio implements Parcelable, Serializable {
    @SerializedName("number_like")
    public String number_like = "0";
    @SerializedName("total_comment")
    public String total_comment = "0";
    @SerializedName("image")
    public String imgPath = "";
    @SerializedName("thumbnail")
    public String thumbPath = "";
    @SerializedName("create_date")
    public String createDate = "";
    @SerializedName("style_hair_id")
    public String styleHairId = "";
    @SerializedName("is_publish")
    public String is_publish = "0";
    @SerializedName("total_price")
    public String total_price = "";
    @SerializedName("total_price_promotion")
    public String total_price_promotion = "";
    @SerializedName("is_promotion")
    public String is_promotion = "";


    /**
     * Must read in exactly the order writeToParcel writes, including total_price_promotion before
     * total_price; swapping one side alone would silently exchange those two values.
     */
    private Portfolio(Parcel in) {
        number_like = in.readString();
        total_comment = in.readString();
        imgPath = in.readString();
        thumbPath = in.readString();
        createDate = in.readString();
        styleHairId = in.readString();
        is_publish = in.readString();
        total_price_promotion = in.readString();
        total_price = in.readString();
        is_promotion = in.readString();
    }

    public static Portfolio getPortfolio(JSONObject ob) {
        return new Gson().fromJson(ob.toString(), Portfolio.class);
    }

    /**
     * Keeps the array order; a non-object element makes getJSONObject throw and no list is
     * returned.
     */
    public static ArrayList<Portfolio> getAllPortfolio(JSONArray arr) throws Exception {
        ArrayList<Portfolio> ret = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            ret.add(getPortfolio(arr.getJSONObject(i)));
        }
        return ret;
    }

    public String getIs_promotion() {
        return is_promotion;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    public String getTotal_price_promotion() {
        return total_price_promotion;
    }

    public void setTotal_price_promotion(String total_price_promotion) {
        this.total_price_promotion = total_price_promotion;
    }

    /**
     * Android uses this to rebuild Portfolio objects from a Parcel and to create typed arrays of a
     * given size.
     */
    public static final Creator<Portfolio> CREATOR = new Creator<Portfolio>() {
        @Override
        public Portfolio createFromParcel(Parcel in) {
            return new Portfolio(in);
        }

        @Override
        public Portfolio[] newArray(int size) {
            return new Portfolio[size];
        }
    };

    public String getIs_publish() {
        return is_publish;
    }

    public void setIs_publish(String is_publish) {
        this.is_publish = is_publish;
    }

    public String getNumber_like() {
        return number_like;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStyleHairId() {
        return styleHairId;
    }

    @Override
    public int describeContents() {
        // 0 means the parceled content holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number_like);
        dest.writeString(total_comment);
        dest.writeString(imgPath);
        dest.writeString(thumbPath);
        dest.writeString(createDate);
        dest.writeString(styleHairId);
        dest.writeString(is_publish);
        dest.writeString(total_price_promotion);
        dest.writeString(total_price);
        dest.writeString(is_promotion);
    }


}
