/*
 * Listener for loading FAQ content. Success receives a single string.
 */
package com.elnenor.pro.listeners;

public interface OnGetFAQListener {
    void onSuccess(String faqQuestion);
    void onFailure(Exception e);
}
