/*
 * Holders for a yearly sales overview. Year keeps one month's total price and booking count
 * together with its month and year, all as strings. ResultSet groups overall booking and revenue
 * totals with a list of Year entries.
 */
package com.elnenor.pro.models;

import java.util.List;

public class SaleOverviewYearResponse {
    public static class Year {
        private String totalBooking;
        private String totalPrice;
        private String month;
        private String year;

        /**
         * Takes totalPrice first and then totalBooking, the reverse of the field order above.
         */
        public Year(String totalPrice, String totalBooking, String month, String year) {
            this.totalBooking = totalBooking;
            this.totalPrice = totalPrice;
            this.month = month;
            this.year = year;
        }

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getTotalBooking() {
            return totalBooking;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTotalBooking(String totalBooking) {
            this.totalBooking = totalBooking;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    /**
     * Has only private fields and no accessors or constructor, so outside code can reach its
     * values only through reflection.
     */
    public static class ResultSet {
        private String totalBooking;
        private String totalRevenue;
        private List<Year> year;
    }
}
