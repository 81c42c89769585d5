/*
 * Extends the hair style entry with a promotion: its promotional total, terms text, start and end
 * dates as strings, and the manager promotion id. Gson fills these fields and the inherited ones
 * from the same JSON object, so one parse yields the full promoted entry.
 */
package com.elnenor.pro.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StyleHairByPromotion extends StyleHair {
    @SerializedName("total_price_promotion")
    public int total_price_promotion;
    @SerializedName("term_of_condition")
    public String term_of_condition;
    @SerializedName("promotion_start_date")
    public String promotion_start_date;
    @SerializedName("promotion_end_date")
    public String promotion_end_date;
    @SerializedName("users_manager_promotion_id")
    public String users_manager_promotion_id;

    /**
     * Leaves every promotion field at its default: 0 for the total and null for the strings.
     */
    public StyleHairByPromotion(String token, int album_photo_id, int length_of_hair_id, int type_of_hair_id, int length_of_service, int total_price, String noted, int is_publish, List<HairBrand> hairBrands, List<Service> services) {
        super(token, album_photo_id, length_of_hair_id, type_of_hair_id, length_of_service, total_price, noted, is_publish, hairBrands, services);
    }

    /**
     * Sets the shared fields through the StyleHair constructor first, then the five promotion
     * fields.
     */
    public StyleHairByPromotion(String token, int album_photo_id, int length_of_hair_id, int type_of_hair_id,
                                int length_of_service, int total_price, String noted,
                                int is_publish, List<HairBrand> hairBrands,
                                List<Service> services, int total_price_promotion,
                                String term_of_condition, String promotion_start_date,
                                String promotion_end_date, String users_manager_promotion_id) {
        super(token, album_photo_id, length_of_hair_id, type_of_hair_id, length_of_service,
                total_price, noted, is_publish, hairBrands, services);
        this.total_price_promotion = total_price_promotion;
        this.term_of_condition = term_of_condition;
        this.promotion_start_date = promotion_start_date;
        this.promotion_end_date = promotion_end_date;
        this.users_manager_promotion_id = users_manager_promotion_id;
    }

    /**
     * Same round trip as StyleHair.getItem, but with this class as the target, so the promotion
     * keys are also read; missing ones stay 0 or null.
     */
    public static StyleHairByPromotion getItemPromotion(JSONObject ob) {
        return new Gson().fromJson(ob.toString(), StyleHairByPromotion.class);
    }

    /**
     * Builds the list in array order, and any non-object element throws.
     */
    public static ArrayList<StyleHairByPromotion> getAllItemPromotion(JSONArray arr) throws Exception {

        ArrayList<StyleHairByPromotion> ret = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            ret.add(StyleHairByPromotion.getItemPromotion(arr.getJSONObject(i)));
        }
        return ret;
    }
}
