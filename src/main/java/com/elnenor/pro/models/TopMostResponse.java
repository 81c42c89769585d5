/*
 * Holds one entry of a most-booked list: the booking count, the hair style id and a thumbnail, all
 * as strings that cannot change after construction.
 */
package com.elnenor.pro.models;

public class TopMostResponse {
    private String totalBooking;
    private String styleHairId;
    private String thumbnail;

    public TopMostResponse(String totalBooking, String styleHairId, String thumbnail) {
        this.totalBooking = totalBooking;
        this.styleHairId = styleHairId;
        this.thumbnail = thumbnail;
    }

    public String getTotalBooking() {
        return totalBooking;
    }

    public String getStyleHairId() {
        return styleHairId;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
