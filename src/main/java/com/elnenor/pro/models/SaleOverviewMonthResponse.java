/*
 * Holds one entry of monthly sales as a Month value with its total and date parts; only the total
 * and the day have getters, while month and year are stored but not read back.
 */
package com.elnenor.pro.models;

/**
 * Monthly sales data; figures are strings, not numbers.
 */
public class SaleOverviewMonthResponse {
    public static class Month {
        private String totalPrice;
        private String day;
        private String month;
        private String year;

        public Month(String totalPrice, String day, String month, String year) {
            this.totalPrice = totalPrice;
            this.day = day;
            this.month = month;
            this.year = year;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getDay() {
            return day;
        }
    }
}
