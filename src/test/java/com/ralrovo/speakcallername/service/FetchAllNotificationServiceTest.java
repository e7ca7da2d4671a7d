/*
 * Feeds posted notifications from WhatsApp and from the configured SMS app to the notification
 * listener. It then runs the speaking service the listener starts and checks the spoken sentence
 * built from each page's stored settings.
 */
package com.ralrovo.speakcallername.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FetchAllNotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Posts one notification whose title is the sender and whose text is the message, with
     * packageName as the posting app. The listener is expected to start the speaking service,
     * which is then run with that intent.
     */
    private String announce(String packageName, String sender, String text) {
        Notification notification = new Notification.Builder(app, "default").setContentTitle(sender).setContentText(text).build();
        Robolectric.buildService(FetchAllNotificationService.class).create().get()
                .onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0, 0, notification, Process.myUserHandle(), 0));
        Robolectric.buildService(TtsService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return shadowOf(TtsServiceTest.initializedEngine()).getLastSpokenText();
    }

    @Test
    public void whatsAppAndSmsMessagesAreSpokenWithTheirPagesSettings() {
        // WhatsApp gets before and after texts with the content announcer on; SMS gets a before
        // text, an unknown-name text and the name announcer off.
        app.getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).edit()
                .putString("PREF_DEFAULT_MESSAGING_APPS", "com.android.messaging")
                .putString("PREF_WA_BEFORE_TEXT", "WhatsApp from").putString("PREF_WA_AFTER_TEXT", "says")
                .putBoolean("PREF_WA_CONTENT_ANNOUNCER", true)
                .putString("PREF_SMS_BEFORE_TEXT", "Text from").putString("PREF_SMS_UNKOWN_NAME", "someone")
                .putBoolean("PREF_MESSAGING_NAME_ANNOUNCER", false).apply();

        // For WhatsApp the sentence is the before text, the sender, the after text and the
        // message: "WhatsApp from" + "Anna Berg" + "says" + "See you at six".
        assertEquals("WhatsApp from Anna Berg says See you at six", announce("com.whatsapp", "Anna Berg", "See you at six"));
        // For SMS, with the name announcer off, the sender Bob is replaced by "someone" and the
        // message "Call me" is not spoken.
        assertEquals("Text from someone Thank you", announce("com.android.messaging", "Bob", "Call me"));
    }
}
