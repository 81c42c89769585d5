package com.elnenor.pro.models;

/**
 * One service line of a booking as the detail screen lists it: the service name and its price, both
 * as text.
 */
public class InfoBooking {
    private String service;
    private String price;

    /**
     * There are no setters, so a line is fixed once built.
     */
    public InfoBooking(String service, String price) {
        this.service = service;
        this.price = price;
    }

    public String getService() {
        return service;
    }

    public String getPrice() {
        return price;
    }
}
