/*
 * Callback for fetching notifications: success passes the full list of notification responses, and
 * failure passes the exception.
 */
package com.elnenor.pro.listeners;

import com.elnenor.pro.models.NotificationResponse;

import java.util.ArrayList;

public interface OnGetPushNotificationsListener {
    public void onSuccess(ArrayList<NotificationResponse> notifications);
    public void onFailure(Exception error);
}
