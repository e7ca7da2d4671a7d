/*
 * Posts a low-importance notification on its own channel each time it is called, saying that an ad
 * waterfall began and when.
 */
package com.calldorado.android.ad;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** In debug mode, shows a notification when an ad waterfall starts. */
public final class DebugNotifier {
    public static final int NOTIFICATION_ID = 5501;
    private static final String CHANNEL = "cdo_debug_ads";

    private DebugNotifier() {
    }

    public static void notifyWaterfallStart(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward; creating one again with an existing id does
        // not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Ad debug", NotificationManager.IMPORTANCE_LOW));
        }
        // The fixed id makes each new notice replace the previous one, and auto-cancel removes it
        // when it is tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("Ad waterfall started")
                .setContentText("Loading ads at " + new java.util.Date())
                .setAutoCancel(true)
                .build());
    }
}
