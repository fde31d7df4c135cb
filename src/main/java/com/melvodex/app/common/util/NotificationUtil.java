/*
 * Builds and posts a one-shot notification with ticker, title and body text.
 */
package com.melvodex.app.common.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.melvodex.app.R;

public class NotificationUtil {

    public static void notifySimpleNotifycation(Context context, int notifyId, String ticker, String title, String body) {

        // Auto-cancel removes it when tapped, and only-alert-once keeps a repost under the same
        // notifyId from alerting again; the tap target is a PendingIntent around an empty Intent
        // with request code 0.
        Notification notification = new NotificationCompat.Builder(context)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setOngoing(false)
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), 0))
                .setSmallIcon(R.drawable.ic_ydt)
                .build();
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        // Posting with an id already shown replaces that notification instead of adding another.
        managerCompat.notify(notifyId, notification);
    }

}
