/*
 * Describes one priced tier of a sub-service: its length type (short, medium or long as 0, 1 and
 * 2), a normal price and a promotion price where 0 means none. It also carries a checked flag for
 * selection, a default flag, and a marker for the tiers of the first child in a service.
 */
package com.elnenor.pro.models;

public class ServiceChildType {
    public static final int TYPE_SHORT = 0;
    public static final int TYPE_MEDIUM = 1;
    public static final int TYPE_LONG = 2;
    int type, price,promo;

    String nameTreatment = "Name treatment service";
    /**
     * Starts true for the no-arg constructor, which cloneChild uses before overwriting it.
     */
    Boolean checked = true;
    Boolean isDefault;
    Boolean isFirstChildType;

    public ServiceChildType() {

    }

    public ServiceChildType(int type, int price,int price_promo, Boolean checked, Boolean is_default) {
        this.type = type;
        this.checked = checked;
        this.price = price;
        this.promo = price_promo;
        this.isDefault = is_default;
        // Only this constructor sets isFirstChildType; the name-based one leaves it null.
        this.isFirstChildType = false;
    }

    public ServiceChildType(String name,int price,int price_promo, Boolean checked, Boolean is_default) {
        this.nameTreatment = name;
        this.checked = checked;
        this.price = price;
        this.promo = price_promo;
        this.isDefault = is_default;
    }

    /**
     * Copies every field, including the name and the first-child marker, into a separate object so
     * its checked state can change independently.
     */
    public ServiceChildType cloneChild() {
        ServiceChildType ret = new ServiceChildType();
        ret.price = price;
        ret.promo = promo;
        ret.checked = checked;
        ret.isDefault = isDefault;
        ret.type = type;
        ret.nameTreatment = nameTreatment;
        ret.isFirstChildType = isFirstChildType;
        return ret;
    }

    public String getNameTreatment() {
        return nameTreatment;
    }
    public void setNameTreatment(String name){
        this.nameTreatment = name;
    }

    /**
     * Despite the prefix, returns the checked flag for any tier type, not just short;
     * getShort_price likewise returns the price of any tier.
     */
    public Boolean getShort_checked() {
        return checked;
    }

    public int getType() {
        return type;
    }

    public int getShort_price() {
        return price;
    }

    public Boolean getIsDefault() { return isDefault; }

    public int getPromo() {
        return promo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShort_checked(Boolean short_checked) {
        this.checked = short_checked;
    }

    public void setShort_price(int short_price) {
        this.price = short_price;
    }

    public void setIsDefault(Boolean isDefault) { this.isDefault = isDefault; }

    public void setPricePromotion(int price){
        this.promo = price;
    }

    public int getPricePro(){
        return this.promo;
    }

    public Boolean getFirstChildType() {
        return isFirstChildType;
    }

    public void setFirstChildType(Boolean firstChildType) {
        isFirstChildType = firstChildType;
    }

    @Override
    public String toString() {
        return type + " " + price + " "+  promo + " " + checked + " default:" + isDefault;
    }
}
