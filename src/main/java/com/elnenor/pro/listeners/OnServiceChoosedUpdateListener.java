/*
 * Argument-free callback that signals a change in service state, so the listener must re-read any
 * state it needs.
 */
package com.elnenor.pro.listeners;

public interface OnServiceChoosedUpdateListener {
    public void onServiceStateChanged();
}
