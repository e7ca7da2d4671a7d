/*
 * Runs once off the main thread to set a one-shot alarm that, millis from now, broadcasts
 * NOTIFICATION_SHOW to the own package with the number, the search as JSON and a notification id.
 * doInBackground builds the intent and hands it to AlarmManager as a PendingIntent; no result
 * reaches the main thread.
 */
package com.calldorado.android.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.ads.StringResources;

import com.calldorado.data.Search;

/**
 * Schedules the call-back reminder: after the chosen delay CallReminderNotificationReceiver gets
 * NOTIFICATION_SHOW with the search and shows the notification.
 */
public class ReminderTask extends AsyncTask<Void, Void, Void> {
    final Context context;
    final String number;
    final long millis;
    final Search search;

    public ReminderTask(Context context, String number, long millis, Search search) {
        this.context = context.getApplicationContext();
        this.number = number;
        this.millis = millis;
        this.search = search;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The low 28 bits of the clock keep the id positive as an int; it is also the
        // PendingIntent request code, so reminders set in different milliseconds stay separate,
        // while two set in the same millisecond share one PendingIntent and the second one's
        // extras replace the first's.
        int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
        Intent intent = new Intent("com.calldorado.android.intent.NOTIFICATION_SHOW");
        // Limiting the broadcast to the own package keeps other apps from receiving it.
        intent.setPackage(context.getPackageName());
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("search", Search.toJson(search).toString());
        intent.putExtra("phoneStateData", number);
        intent.putExtra("screenName", StringResources.getInstance(context).defaultScreenName);
        intent.putExtra("screen_type", 1);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device when due; set is inexact on newer
        // Android versions, so delivery may come somewhat after the chosen delay.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + millis, pendingIntent);
        return null;
    }
}
