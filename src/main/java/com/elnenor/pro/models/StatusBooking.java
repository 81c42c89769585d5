/*
 * Carries a status change for one user booking, together with a token, a note and a date. The
 * constructor's booking_date argument is stored as rescheduled_date and read back through
 * getBooking_date, and no field changes after construction.
 */
package com.elnenor.pro.models;

public class StatusBooking {
    private long user_booking_id;
    private String token;
    private int status;
    private String noted;
    private String rescheduled_date;

    public StatusBooking(long user_booking_id, String token, int status, String booking_date, String noted) {
        this.user_booking_id = user_booking_id;
        this.token = token;
        this.status = status;
        this.rescheduled_date = booking_date;
        this.noted = noted;
    }

    public long getUser_booking_id() {
        return user_booking_id;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }

    public String getBooking_date() {
        return rescheduled_date;
    }

    public String getNoted() {
        return noted;
    }
}
