/*
 * Gson-mapped pair of a service name and its integer price.
 */
package com.elnenor.pro.models;

import com.google.gson.annotations.SerializedName;

public class PriceServiceUploadPhoto {
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public int price;
}
