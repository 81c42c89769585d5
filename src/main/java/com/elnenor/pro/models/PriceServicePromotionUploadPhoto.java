package com.elnenor.pro.models;

import com.google.gson.annotations.SerializedName;

/**
 * Name, price and promotion price of one ticked service, as shown in the upload's price list.
 */
public class PriceServicePromotionUploadPhoto {
    /**
     * The name has no setter; only the prices can be changed after parsing.
     */
    @SerializedName("name")
    public String name;
    /**
     * Both prices are ints. A key missing from the JSON reads as 0, the same as a real 0.
     */
    @SerializedName("price")
    public int price;
    @SerializedName("promo_price")
    public int promoPrice;

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(int promoPrice) {
        this.promoPrice = promoPrice;
    }
}
