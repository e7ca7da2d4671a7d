/*
 * Schedules a roughly daily wake-up broadcast to CDOAlarmReceiver, skipping this when a matching
 * PendingIntent already exists. The first firing time depends on the "cdo_timestamp_of_last_run"
 * preference, which the receiver writes each time it runs. If that timestamp falls on today's
 * calendar day, the first alarm is pushed a full day ahead; otherwise it fires about two minutes
 * from now.
 */
package com.calldorado.analytics.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;

import com.calldorado.android.Logger;

import java.util.Calendar;

/**
 * Class to register alarms
 */
public class AlarmScheduler {

    /**
     * Registers the daily repeating alarm unless it is already registered.
     *
     * @param context
     */
    public static void registerAlarm(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Intent alarmIntent = new Intent(context, CDOAlarmReceiver.class);

        // FLAG_NO_CREATE makes getBroadcast return null instead of creating anything, so a
        // non-null result means a PendingIntent with request code 0 and an equal intent already
        // exists, and that is taken as the alarm being up.
        boolean alarmUp = (PendingIntent.getBroadcast(context, 0,
                alarmIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);

        if (!alarmUp) {

            Logger.i("CDOAlarmManagerHelper", "registerAlarm: ");
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, CDOAlarmReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // The default 0 stands for a receiver that has never run; sameDay then stays false and
            // the alarm is set to fire soon.
            long lastRunTimestamp = prefs.getLong("cdo_timestamp_of_last_run", 0);
            boolean sameDay = false;

            if (lastRunTimestamp != 0) {
                Calendar now = Calendar.getInstance();
                Calendar previous = Calendar.getInstance();

                now.setTimeInMillis(System.currentTimeMillis());
                previous.setTimeInMillis(lastRunTimestamp);

                // Both day-of-year and year must match, so day 45 of two different years does not
                // count as the same day.
                sameDay = (now.get(Calendar.DAY_OF_YEAR) == previous.get(Calendar.DAY_OF_YEAR) &&
                        now.get(Calendar.YEAR) == previous.get(Calendar.YEAR));

            }

            if (sameDay) {
                Log.d("CDOAlarmManagerHelper", "registerAlarm: add a day to the alarm");
                assert alarmMgr != null;
                // Example: the receiver last ran today at 09:00 and it is now 15:00, so the first
                // trigger is 15:00 tomorrow, then about every 24 hours, with inexact timing.
                alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY,
                        AlarmManager.INTERVAL_DAY,
                        alarmPendingIntent);
            } else {
                // This mutates calendar, so the date logged below is the first trigger time only
                // in this branch; in the same-day branch it shows the current time.
                calendar.add(Calendar.MINUTE, 2);
                Log.d("CDOAlarmManagerHelper", "registerAlarm: add some minutes to alarm");
                assert alarmMgr != null;
                alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY,
                        alarmPendingIntent);
            }

            Logger.i("CDOAlarmManagerHelper", "registerAlarm: date = " + DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar).toString());
        } else {
            Logger.i("CDOAlarmManagerHelper", "registerAlarm: already registered");
        }
    }
}
