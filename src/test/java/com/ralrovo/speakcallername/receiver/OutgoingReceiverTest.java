/*
 * Tests the phone-state receiver end to end. phoneState sends a state change and idles the main
 * looper, and the tests then check which TtsService starts follow, what the speech engine says,
 * and whether a ringing blocked number is ended through the TelecomManager shadow. closeDatabase
 * lets queued block work finish and resets the database singleton after each test.
 */
package com.ralrovo.speakcallername.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.ralrovo.speakcallername.database.BlockNumberDatabase;
import com.ralrovo.speakcallername.service.TestContactsProvider;
import com.ralrovo.speakcallername.service.TtsService;
import com.ralrovo.speakcallername.service.TtsServiceTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

import app.blocklist.BlockNumberFilter;
import app.blocklist.BlockNumberManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OutgoingReceiverTest.CountingTelecomManager.class)
public class OutgoingReceiverTest {

    /** Counts the calls the app ends. */
    @Implements(TelecomManager.class)
    public static class CountingTelecomManager extends ShadowTelecomManager {
        /**
         * Static, so the count adds up across every TelecomManager instance the app obtains.
         */
        static int endedCalls;

        @Implementation
        @Override
        public boolean endCall() {
            endedCalls++;
            // Reports success, so the app carries on as if the call really ended.
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Idling delivers the broadcast to receivers before the caller inspects the services that
        // were started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeDatabase() throws Exception {
        // A block task still running in the background finishes before the database closes.
        java.util.concurrent.FutureTask<Void> flush = new java.util.concurrent.FutureTask<>(() -> null);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so the empty task completes only
        // after every task queued before it.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(flush);
        flush.get();
        BlockNumberDatabase.getInstance(app).close();
        // Clearing the singleton makes the next test open a new database instead of reusing the
        // closed one.
        BlockNumberDatabase.instance = null;
    }

    @Test
    public void ringingSavedContactIsAnnouncedUntilTheCallIsAnswered() {
        // The contact is saved with spaces while the call comes from the compact form, so the
        // lookup must match across formatting.
        TestContactsProvider.saveContact(app, "Anna Berg", "+1 555 0100");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        app.getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).edit()
                .putString("PREF_CALL_BEFORE_TEXT", "Incoming call from")
                .putString("PREF_CALL_AFTER_TEXT", "is calling").apply();

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100");
        // The service is built from the intent the receiver actually started, with start id 1.
        TtsService service = Robolectric.buildService(TtsService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        TextToSpeech tts = TtsServiceTest.initializedEngine();
        // The expected text is the before text, the contact name and the after text, joined by
        // single spaces.
        assertEquals("Incoming call from Anna Berg is calling", shadowOf(tts).getLastSpokenText());

        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "+15550100");
        // Passing the off-hook start intent to the same service instance, with start id 2, must
        // stop the speech.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertTrue(shadowOf(tts).isStopped());
    }

    @Test
    public void withCallLogAccessOnlyTheRingingCopyWithTheNumberIsAnnounced() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        // Two ringing broadcasts are sent, one without a number and one with it, and only the copy
        // carrying the number may start an announcement.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100");
        List<String> announced = new ArrayList<>();
        // Drains every started-service intent and keeps the message of each one aimed at
        // TtsService.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (TtsService.class.getName().equals(started.getComponent().getClassName())) {
                announced.add(started.getStringExtra("message_to_speak"));
            }
        }
        assertEquals(Collections.singletonList("+15550100"), announced);
    }

    @Test
    public void ringingBlockedNumberIsEnded() throws InterruptedException {
        // The block record is inserted by a background AsyncTask, so it may still be pending when
        // the phone rings.
        new BlockNumberManager.InsertHistoryTask(app, new BlockNumberFilter(0, "+15550100", "Anna Berg", 1), inserted -> { }).execute();
        // A number that is not blocked rings first and must not be ended.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550199");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100");
        long end = System.currentTimeMillis() + 10000;
        // Waits up to ten seconds, idling the main looper every 5 ms, for the background check to
        // end the call.
        while (CountingTelecomManager.endedCalls == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A short extra wait and idle let any second end be counted, so the exact count of 1 is
        // meaningful.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CountingTelecomManager.endedCalls);
    }
}
