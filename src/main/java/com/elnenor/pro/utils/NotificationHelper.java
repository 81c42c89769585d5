/*
 * Builds a tray notification with the given title, message and tap intent, and posts it under a
 * fresh id. Before building it makes sure the "push" channel exists on API 26 and later. The id
 * counter is static, so every helper instance draws from the same sequence.
 */
package com.elnenor.pro.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.elnenor.pro.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows a push as a tray notification that opens the given intent when tapped.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "push";
    /**
     * The counter starts from the clock truncated to an int, and incrementAndGet stays unique even
     * when several threads post at once.
     */
    private static final AtomicInteger IDS = new AtomicInteger((int) System.currentTimeMillis());

    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void createNotification(String title, String message, PendingIntent pendingIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists does nothing harmful, so this can run before
            // every post. From API 26 the channel's importance, not the builder, decides how the
            // notification alerts.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // BigTextStyle lets long messages expand, and auto-cancel removes the notification once it
        // is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);
        // Each notification gets its own id from the counter, so a new one does not replace the last.
        notificationManager.notify(IDS.incrementAndGet(), builder.build());
    }
}
