/*
 * Builds a promotion with its services from one JSON object: Promotion.getPromotion reads the
 * whole object, then Service.getAllService converts its "service" array. getJSONArray throws if
 * that key is missing or not an array.
 */
package com.elnenor.pro.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionService {
    @SerializedName("")
    public Promotion promotion;
    @SerializedName("service")
    public ArrayList<Service> service;

    public PromotionService(JSONObject ob) throws Exception {
        promotion = Promotion.getPromotion(ob);
        JSONArray arr = ob.getJSONArray("service");
        service = new ArrayList<>();
        service.addAll(Service.getAllService(arr));
    }
}
