package com.elnenor.pro.models;

/**
 * Name, price and promotion price of one service group, as summed by Service.getPrice.
 */
public class PriceServicePromotionUploadPhoto {
    public String name;
    public int price;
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
