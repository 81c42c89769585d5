/*
 * Callback that passes a calendar value as a primitive long, not as a Calendar object.
 */
package com.elnenor.pro.listeners;

public interface OnTransferCalendarListener {
    public void getCalendar(long calendar);
}
