/*
 * Mutable row for a day listing: who booked, start and end time strings, a requirement note, an
 * avatar, a favorite flag and a booking id. The one constructor sets every field, and there are no
 * Gson annotations. The user id is stored as text but read back as a number.
 */
package com.elnenor.pro.models;

public class Daily {

    private String user;
    private String startTime;
    private String endTime;
    private String require, avata;
    private boolean favorite;
    private long userBookingId;
    private String userId;

    /**
     * userId comes second in the parameter list, after user, and has no setter, so it keeps the
     * value given here.
     */
    public Daily(String user, String userId, String startTime, String endTime, String require, String avata, boolean favorite, long userBookingId) {
        this.userId = userId;
        this.user = user;
        this.startTime = startTime;
        this.endTime = endTime;
        this.require = require;
        this.avata = avata;
        this.favorite = favorite;
        this.userBookingId = userBookingId;
    }

    public String getUser() {
        return user;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRequire() {
        return require;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getAvata() {
        return avata;
    }

    public void setAvata(String avata) {
        this.avata = avata;
    }

    /**
     * Parses the stored text on every call, so "42" gives 42, while null or non-numeric text
     * throws NumberFormatException.
     */
    public int getUserId() {
        return Integer.parseInt(userId);
    }

    public long getUserBookingId() {
        return userBookingId;
    }

    public void setUserBookingId(long userBookingId) {
        this.userBookingId = userBookingId;
    }
}
