/*
 * Bundles the token, page number and page size for a request for one page of contacts.
 */
package com.elnenor.pro.models;

public class ListContactPost {
    private String token;
    private int page;
    private int pageSize;

    public ListContactPost(String TOKEN,int PAGE,int PAGESIZE) {
        this.token = TOKEN;
        this.page = PAGE;
        this.pageSize = PAGESIZE;
    }
}
