/*
 * Request body carrying a page, page size, start and end dates, a name and a token; it has no
 * getters, and the snake_case field names become the JSON keys when Gson serializes it.
 */
package com.elnenor.pro.models;

public class DailyPost {

    private int page;
    private int pageSize;
    private String start_date;
    private String end_date;
    private String name;
    private String token;

    public DailyPost(int page, int pageSize, String startDate, String endDate, String name, String token) {
        this.page = page;
        this.pageSize = pageSize;
        this.start_date = startDate;
        this.end_date = endDate;
        this.name = name;
        this.token = token;
    }
}
