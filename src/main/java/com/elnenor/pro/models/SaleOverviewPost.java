/*
 * Request body holding a token and a start and end date as longs; it has only a constructor, with
 * no getters or setters.
 */
package com.elnenor.pro.models;

public class SaleOverviewPost {
    private String token;
    private long start_date;
    private long end_date;

    public SaleOverviewPost(String token, long startDate, long endDate) {
        this.token = token;
        this.start_date = startDate;
        this.end_date = endDate;
    }
}
