/*
 * Builds the JSON body for a promotion price lookup by filling a Gson-annotated holder and
 * serializing it.
 */
package com.elnenor.pro.fragments.PhotoLib.photolib.uploadphoto.requestutils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GetPricePromotionWhenCreateStyleRequest {
    @SerializedName("token")
    String token;
    @SerializedName("length_of_hair_id")
    int length_of_hair_id;
    @SerializedName("users_manager_promotion_id")
    String users_manager_promotion_id;

    public GetPricePromotionWhenCreateStyleRequest(String token, int length_of_hair_id, String users_manager_promotion_id) {
        this.token = token;
        this.length_of_hair_id = length_of_hair_id;
        this.users_manager_promotion_id = users_manager_promotion_id;
    }

    public static String getJSONString(String token, int length_of_hair_id, String users_manager_promotion_id) {
        GetPricePromotionWhenCreateStyleRequest request = new GetPricePromotionWhenCreateStyleRequest(token, length_of_hair_id, users_manager_promotion_id);
        return new Gson().toJson(request);
    }
}
