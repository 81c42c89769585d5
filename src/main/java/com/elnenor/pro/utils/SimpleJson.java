/*
 * Builds the JSON request bodies for the server calls by filling fixed templates with
 * String.format. Each method returns one object, always including the token except in
 * getJsonEmail, and the values are inserted exactly as passed. Integer ids use Locale.US so %d
 * always prints ASCII digits whatever the device locale is; the other templates hold only %s
 * fields, which the locale does not change.
 */
package com.elnenor.pro.utils;

import android.text.TextUtils;

import java.util.Locale;

public class SimpleJson {

    public static String getJsonToken(String token) {
        return String.format("{\n  \"token\": \"%s\"\n}", token);
    }

    public static String getJsonDeleteAward(String token, int id_ward) {
        return String.format(Locale.US, "{\n  \"token\":\"%s\",\n  \"user_award_id\":%d\n}", token, id_ward);
    }

    public static String getJsonDatailPromotion(String token, int id) {
        return String.format(Locale.US, "{\n  \"token\":\"%s\",\n  \"users_manager_promotion_id\":%d\n}", token, id);
    }

    /**
     * The id is a long here, and %d formats it in full without truncation to int.
     */
    public static String getJsonDatailBooking(String token, long id) {
        return String.format(Locale.US, "{\n  \"token\":\"%s\",\n  \"user_booking_id\":%d\n}", token, id);
    }

    public static String getJsonDeleteContact(String token, String contact_id) {
        // contact_id is written without quotes, so the caller must pass a valid bare JSON value
        // such as a number, or the body is malformed.
        return String.format("{\n  \"token\":\"%s\",\n  \"contact_id\":%s\n}", token, contact_id);
    }

    public static String getJsonEmail(String email) {
        return String.format("{\n  \"email\": \"%s\"\n}", email);
    }

    public static String getJsonPerformance(String token, String dateFrom, String dateTo) {
        return String.format("{\n  \"token\":\"%s\",\n  \"start_date\":\"%s\",\n  \"end_date\":\"%s\"\n}", token, dateFrom, dateTo);
    }

    public static String getJsonProRequestJoinSalon(String token, String salon_code) {
        return String.format("{\n  \"token\":\"%s\",\n  \"salon_code\":\"%s\"\n}", token, salon_code);
    }

    public static String getJsonSalonInvite(String token, String email) {
        return String.format("{\n  \"token\":\"%s\",\n  \"email\":\"%s\"\n}", token, email);
    }

    public static String getJsonCreateSalon(String token, String salonName, String salonAdd, String phoneNumber) {
        return String.format("{\n  \"token\":\"%s\",\n  \"name\":\"%s\",\n  \"address1\":\"%s\",\n  \"phone\":\"%s\"\n}",
                token, salonName, salonAdd, phoneNumber);
    }

    public static String getJsonCustomerReviews(String token, String userProId, String dateFrom, String dateTo) {
        // The date range is sent only when both ends are non-empty; if either is null or empty,
        // both dates are left out and the request carries only the token and the pro user id.
        if ((!TextUtils.isEmpty(dateFrom)) && (!TextUtils.isEmpty(dateTo))) {
            return String.format("{\n  \"token\":\"%s\",\n  \"user_prof_id\":\"%s\",\n  \"start_date\":\"%s\",\n  \"end_date\":\"%s\"\n}",
                    token, userProId, dateFrom, dateTo);
        } else {
            return String.format("{\n  \"token\":\"%s\",\n  \"user_prof_id\":\"%s\"\n}", token, userProId);
        }
    }

    /**
     * Produces the same body as getJsonAcceptPro; only the endpoint that receives it differs.
     */
    public static String getJsonRemovePro(String token, String user_id) {
        return String.format("{\n  \"token\":\"%s\",\n  \"user_id\":\"%s\"\n}", token, user_id);
    }

    public static String getJsonAcceptPro(String token, String user_id) {
        return String.format("{\n  \"token\":\"%s\",\n  \"user_id\":\"%s\"\n}", token, user_id);
    }

    public static String getJsonAddContactByQbId(String token, String qb_id) {
        return String.format("{\n  \"token\":\"%s\",\n  \"qb_id\":\"%s\"\n}", token, qb_id);
    }
}
