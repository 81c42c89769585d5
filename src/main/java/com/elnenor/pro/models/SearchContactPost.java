/*
 * Request body for a paged contact search by name, holding a token, search text, page number and
 * page size, all set once.
 */
package com.elnenor.pro.models;

public class SearchContactPost {
    private String token;
    private String search_name;
    private int page;
    private int pageSize;

    public SearchContactPost(String token, String search_name, int page, int pageSize) {
        this.token = token;
        this.search_name = search_name;
        this.page = page;
        this.pageSize = pageSize;
    }
}
