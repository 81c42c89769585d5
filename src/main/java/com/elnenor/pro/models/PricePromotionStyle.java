package com.elnenor.pro.models;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The price sheet of a style: its services and the haircare brands to pick from.
 */
public class PricePromotionStyle {
    private List<Service> services;
    /**
     * Public and without a getter, unlike services.
     */
    public ArrayList<HairBrand> hairBrands;

    public static PricePromotionStyle getItem(JSONObject ob) throws Exception {
        PricePromotionStyle ret = new PricePromotionStyle();
        // Both "service" and "hairbrand" must be arrays. getJSONArray throws otherwise, so either
        // key missing fails the whole item.
        ret.services = Service.getAllService(ob.getJSONArray("service"));
        ret.hairBrands = HairBrand.getAllHairBrand(ob.getJSONArray("hairbrand"));
        return ret;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }
}
