/*
 * Listens to posted notifications and sends message text to TtsService to be spoken. A
 * notification passes only if it comes from WhatsApp or WhatsApp Business with PREF_WA_SERVICE on,
 * or from the package stored as PREF_DEFAULT_MESSAGING_APPS with PREF_SMS_SERVICE on. Its title
 * and text are compared with the last announced pair and time in the prefs_call_name_speaker
 * preferences to drop repeats, and call-status texts are filtered out. The accepted pair is saved
 * as the new reference before the service starts. The other overrides only delegate to the
 * superclass.
 */
package com.ralrovo.speakcallername.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.ralrovo.speakcallername.R;

import java.util.Arrays;
import java.util.Date;

import app.common.AdRequestFactory;

@SuppressLint("OverrideAbstract")
public class FetchAllNotificationService extends NotificationListenerService {
    /**
     * Set for each notification that passes the filters; it stays null when the notification
     * carries no large icon.
     */
    public Bitmap largeIcon;
    /**
     * Intent extra keys under which the message text and the title are sent to TtsService.
     */
    public String messageExtraKey = "message_to_speak";
    public String typeExtraKey = "message_type";

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        return super.getActiveNotifications();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onNotificationPosted(StatusBarNotification sbn) {

        super.onNotificationPosted(sbn);
        // group summary notifications are skipped
        if ((sbn.getNotification().flags & 512) != 0) {
            return;
        }
        Log.i("CallerNameSpeaker", "printing me first message getPackage  " + sbn.getPackageName() + "  " + AdRequestFactory.getBoolean(this, "PREF_WHATSAPPS_NAME_ANNOUNCER", true) + "  " + AdRequestFactory.getBoolean(this, "PREF_MESSAGING_NAME_ANNOUNCER", true) + "  " + getSharedPreferences("prefs_call_name_speaker", MODE_PRIVATE).getString("PREF_DEFAULT_MESSAGING_APPS", ""));
        // Both preference flags default to true, so with nothing stored only the package check
        // decides. An empty PREF_DEFAULT_MESSAGING_APPS never equals a package name, which leaves
        // WhatsApp as the only source.
        if (!(sbn.getPackageName().equals("com.whatsapp") && AdRequestFactory.getBoolean(this, "PREF_WA_SERVICE", true)) && !(sbn.getPackageName().equals("com.whatsapp.w4b") && AdRequestFactory.getBoolean(this, "PREF_WA_SERVICE", true)) && !(sbn.getPackageName().equals(getSharedPreferences("prefs_call_name_speaker", MODE_PRIVATE).getString("PREF_DEFAULT_MESSAGING_APPS", "")) && AdRequestFactory.getBoolean(this, "PREF_SMS_SERVICE", true))) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        // Used only for the log; Arrays.toString gives "null" when the notification has no text
        // lines.
        String textLines = Arrays.toString(extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        // The title stays null when android.title is absent, and that blocks announcing below. A
        // missing android.text becomes an empty string instead.
        String title = extras.getString("android.title");
        String text = extras.getCharSequence("android.text") != null ? extras.getCharSequence("android.text").toString() : "";

        try {
            // A missing extra casts to null without throwing. The placeholder is decoded only when
            // reading or casting the extra throws, for example when it holds something other than
            // a Bitmap.
            this.largeIcon = (Bitmap) extras.get(Notification.EXTRA_LARGE_ICON);
        } catch (Exception e) {
            this.largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_unselect_user);
        }

        String tag = "CallerNameSpeaker";
        Log.d(tag, "printing me first message [" + title + "] & [" + text + "]   " + textLines);

        String lastMessage = getSharedPreferences("prefs_call_name_speaker", MODE_PRIVATE).getString("PREF_NOTIFICATION_LAST_MESSAGE", "");
        String lastName = getSharedPreferences("prefs_call_name_speaker", MODE_PRIVATE).getString("PREF_NOTIFICATION_LAST_MESSAGE_NAME", "");
        // 123456 is the default when nothing has been stored. Together with two empty strings it
        // marks the first notification ever, which is announced without the repeat check.
        long lastTime = getSharedPreferences("prefs_call_name_speaker", MODE_PRIVATE).getLong("PREF_NOTIFICATION_LAST_MESSAGE_LASTTIME", 123456);
        boolean shouldAnnounce;
        if (lastMessage.isEmpty() && lastName.isEmpty() && lastTime == 123456) {
            shouldAnnounce = true;
        } else {
            Date date = new Date();
            // Elapsed time is split into whole days, hours and minutes plus a seconds remainder.
            // For example, 75,500 ms gives 0 days, 0 hours, 1 minute and 15 seconds, while 30,000
            // ms gives 0, 0, 0 and 30.
            long elapsed = date.getTime() - lastTime;
            long dayMillis = (long) (86400000 + 0);
            long days = elapsed / dayMillis;
            long afterDays = elapsed - (dayMillis * days);
            long hours = afterDays / ((long) 3600000);
            long afterHours = afterDays - (((long) 3600000) * hours);
            long minutes = afterHours / ((long) 60000);
            long afterMinutes = afterHours - (((long) 60000) * minutes);
            long seconds = afterMinutes / 1000;
            Log.d("CallerNameSpeaker", "printing me first message last send message  [" + title + "] & [" + text + "] & [" + lastName + "] & [" + lastMessage + "] & [" + lastTime + "]& [" + elapsed + "] & [" + seconds + "] & [" + days + "] & [" + hours + "] & [" + minutes + "]");
            // a title and text containing the last announced ones are skipped unless 11 to 59 seconds have passed
            if (title == null || text == null || title.contains("Messaging is running") || (title.contains(lastName) || text.contains(lastMessage)) && (title.contains(lastName) || !text.contains(lastMessage)) && (!title.contains(lastName) || text.contains(lastMessage)) && (!title.contains(lastName) || !text.contains(lastMessage) || days != 0 || hours != 0 || minutes != 0 || seconds <= 10)) {
                shouldAnnounce = false;
            } else {
                shouldAnnounce = true;
            }
        }
        if (shouldAnnounce) {
            // Call-status notifications (ringing, calling, ongoing or missed calls) and WhatsApp's
            // own sending notice are dropped here, so they are neither spoken nor recorded as the
            // last message.
            if (title != null && text != null && !(title.startsWith("WhatsApp") && text.startsWith("Sending")) && !text.contains("Ongoing voice call") && !text.contains("Ongoing video call") && !title.contains("Missed voice call") && !title.contains("Missed video call") && !title.contains(" missed calls") && !text.contains("Ringing…") && !text.contains("Calling…")) {
                // The new name, text and time go under the same keys the repeat check reads,
                // before anything is spoken, so the next duplicate is measured from this moment.
                AdRequestFactory.putString(this, "PREF_NOTIFICATION_LAST_MESSAGE_NAME", title);
                AdRequestFactory.putString(this, "PREF_NOTIFICATION_LAST_MESSAGE", text);
                Date nowDate = new Date();
                long now = nowDate.getTime();
                SharedPreferences.Editor editor = getSharedPreferences("prefs_call_name_speaker", MODE_PRIVATE).edit();
                editor.putLong("PREF_NOTIFICATION_LAST_MESSAGE_LASTTIME", now);
                editor.apply();
                Log.d("CallerNameSpeaker", "printing me first message enter not nottttt");
                String source = "";
                // The label sent as FROM_Callings is "WhatsApp Announcer..." for the two WhatsApp
                // packages and "SMS Announcer..." for anything else that got past the package
                // filter.
                if ((sbn.getPackageName().equals("com.whatsapp") && AdRequestFactory.getBoolean(this, "PREF_WA_SERVICE", true)) || (sbn.getPackageName().equals("com.whatsapp.w4b") && AdRequestFactory.getBoolean(this, "PREF_WA_SERVICE", true))) {
                    source = source + "WhatsApp Announcer...";
                } else {
                    if (sbn.getPackageName().equals(getSharedPreferences("prefs_call_name_speaker", MODE_PRIVATE).getString("PREF_DEFAULT_MESSAGING_APPS", ""))) {
                        AdRequestFactory.getBoolean(this, "PREF_SMS_SERVICE", true);
                    }
                    source = source + "SMS Announcer...";
                }
                // An empty text, including a missing android.text, still saves the reference
                // values above but starts no service.
                if (!TextUtils.isEmpty(text)) {
                    Intent intent = new Intent(this, TtsService.class);
                    intent.putExtra(this.messageExtraKey, text);
                    intent.putExtra(this.typeExtraKey, title);
                    intent.putExtra("FROM_Callings", source);
                    // From API 26 a service started while the app may be in the background must be
                    // started as a foreground service; older versions use startService.
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }

            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
