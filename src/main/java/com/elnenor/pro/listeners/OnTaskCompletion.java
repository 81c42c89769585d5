/*
 * Completion callback: onCompleted receives an error code as a String, and onCancel takes no
 * argument.
 */
package com.elnenor.pro.listeners;

public interface OnTaskCompletion {
    public void onCompleted(String errorcode);
    public void onCancel();
}
