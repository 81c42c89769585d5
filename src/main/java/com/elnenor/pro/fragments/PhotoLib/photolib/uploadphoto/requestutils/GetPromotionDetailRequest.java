/*
 * Serializes a token and a numeric promotion id into the JSON body for a promotion detail request.
 */
package com.elnenor.pro.fragments.PhotoLib.photolib.uploadphoto.requestutils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GetPromotionDetailRequest {
    @SerializedName("token")
    String token;
    @SerializedName("users_manager_promotion_id")
    int users_manager_promotion_id;
    public GetPromotionDetailRequest(String token, int users_manager_promotion_id) {
        this.token = token;
        this.users_manager_promotion_id = users_manager_promotion_id;
    }
/**
 * The promotion id is an int here, so it is written as a JSON number, e.g.
 * {"token":"t","users_manager_promotion_id":5}.
 */
public static String getJSONString(String token,int users_manager_promotion_id){
    GetPromotionDetailRequest request=new GetPromotionDetailRequest(token,users_manager_promotion_id);
    return new Gson().toJson(request);
}
}
