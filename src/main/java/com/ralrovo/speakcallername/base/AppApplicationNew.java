/*
 * Sets up the application process: it installs MultiDex, creates the "default" notification
 * channel on Android 8.0 and later, and builds notifications whose taps open the AdConstants
 * launch action with deeplink extras. Both onCreate and buildNotification write the shared static
 * notification field, so whichever ran last sets its value. notificationManager is only fetched on
 * Android 8.0 and later, so it stays null on older versions.
 */
package com.ralrovo.speakcallername.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.multidex.MultiDex;

import app.EngineAppApplication;

import com.ralrovo.speakcallername.R;

import app.settings2.AdConstants;

public class AppApplicationNew extends EngineAppApplication {

    public static NotificationManager notificationManager;
    public static Notification notification;

    public static Notification buildNotification(Context context) {

        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.custom_default_notification
        );
        Notification.Builder notificationBuilder;

        // Android 8.0 and later need a channel id, and "default" must match the channel created in
        // onCreate or the notification is not posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(context, "default");

        } else {
            notificationBuilder = new Notification.Builder(context);
        }

        Intent ads_intent = new Intent(AdConstants.launchAction);
        ads_intent.addCategory("android.intent.category.DEFAULT");
        ads_intent.putExtra("click_type", "deeplink");
        ads_intent.putExtra("click_value", "_splash_launch");
        ads_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Both PendingIntents use request code 0 and intents that differ only in extras, which
        // Android ignores when matching, so they resolve to the same PendingIntent. Because of
        // FLAG_UPDATE_CURRENT, the second call leaves "DL_PERMANENT_NOTIFCATION_PROMPT" as its
        // click_value. FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent ads_pendingIntent = PendingIntent.getActivity(context, 0, ads_intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        Intent intent = new Intent(AdConstants.launchAction);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("click_type", "deeplink");
        intent.putExtra("click_value", "DL_PERMANENT_NOTIFCATION_PROMPT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // The custom RemoteViews layout replaces the standard content area, and taps go through
        // the content intent to the launch action.
        notificationBuilder.setSmallIcon(R.drawable.status_app_icon)
                .setAutoCancel(false).setOngoing(false).setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true).setContent(remoteViews);


        notification = notificationBuilder.build();
        // Flags set after build() override the builder. FLAG_NO_CLEAR keeps the notification
        // through a clear-all, and FLAG_AUTO_CANCEL still removes it on tap despite
        // setAutoCancel(false).
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        return notification;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing right after super lets devices before Android 5.0 load the secondary dex
        // files before classes from them are needed.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {

                // Creating a channel whose id already exists only updates its name, so the channel
                // keeps the user's settings across restarts.
                NotificationChannel mChannel = new NotificationChannel(
                        "default",
                        getResources().getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT);

                mChannel.setLightColor(Color.GREEN);
                // VISIBILITY_PRIVATE shows only a redacted form of the notification on a secure
                // lock screen.
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationManager.createNotificationChannel(mChannel);

                Context context = getApplicationContext();

                Notification.Builder notificationBuilder;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationBuilder = new Notification.Builder(context, "default");
                } else {
                    notificationBuilder = new Notification.Builder(context);
                }

                notificationBuilder.setSmallIcon(R.drawable.status_app_icon)
                        .setOnlyAlertOnce(true).setAutoCancel(false).setOngoing(false);

                // This plain notification has no content intent and no custom layout, and it stays
                // in the static field until buildNotification replaces it.
                notification = notificationBuilder.build();


            }

        }
    }
}
