/*
 * Listener for creating a hair style entry. On success it receives the new article id as an int.
 */
package com.elnenor.pro.listeners;

public interface OnGetCreateStyleHairListener {
    void onSuccess(int articleId);
    void onFailure(Exception e);
}
