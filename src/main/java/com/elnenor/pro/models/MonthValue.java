/*
 * Mutable holder for one month label with its revenue and booking values, all kept as strings; the
 * constructor sets all three, and each field has a plain getter and setter.
 */
package com.elnenor.pro.models;

public class MonthValue {
    String revenue;
    String month;
    String booking;

    public MonthValue(String revenue, String month, String booking) {
        this.revenue = revenue;
        this.month = month;
        this.booking = booking;
    }

    public String getRevenue() {
        return revenue;
    }

    public String getBooking() {
        return booking;
    }

    public String getMonth() {
        return month;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }
}
