/*
 * Tests that TtsService speaks an incoming caller's announcement through the Robolectric
 * TextToSpeech shadow. The tests follow its repeat and silent-mode preferences, and its stop
 * overlay. Each test starts the service with an incoming-call intent through ring, then completes
 * engine start-up by hand with initializedEngine. It then checks the shadow's spoken text, the
 * window views or the engine state.
 */
package com.ralrovo.speakcallername.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.WindowManager;

import com.ralrovo.speakcallername.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TtsServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The engine the service created, after it reports ready. */
    public static TextToSpeech initializedEngine() {
        // Robolectric keeps the last TextToSpeech constructed, so this is the engine the most
        // recent ring created.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow does not report readiness itself, so the init listener is fired with SUCCESS
        // here; only after this does the service go on to speak.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    private TtsService ring(String number) {
        // The extras carry the number, the message type "incomming" and the caller label, under
        // the keys the service reads.
        Intent intent = new Intent(app, TtsService.class).putExtra("message_to_speak", number)
                .putExtra("message_type", "incomming").putExtra("FROM_Callings", "Call Announcer...");
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, and returns the live
        // service.
        return Robolectric.buildService(TtsService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void unknownCallerIsRepeatedAsSetAndSilentModeKeepsQuiet() {
        // Repeat mode 2 with the silent setting off should give two utterances for one call.
        app.getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).edit()
                .putInt("PREF_CALL_REPEAT_MODE", 2).putBoolean("PREF_SETTING_SLIENT", false).apply();
        ring("5550123");
        TextToSpeech tts = initializedEngine();
        // The spoken lines are posted to the main looper, so it is drained before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The number is not a saved contact, so the caller is announced as "Somebody", once for
        // each repeat.
        assertEquals(Arrays.asList("Call from Somebody Thank you", "Call from Somebody Thank you"), shadowOf(tts).getSpokenTextList());

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ring("5550123");
        // With the ringer silent, no new engine is built, so the last instance is still the first
        // one.
        assertSame(tts, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void overlayShownWhileSpeakingStopsTheAnnouncement() {
        // Overlay permission lets the service add its stop view to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        TtsService service = ring("5550123");
        TextToSpeech tts = initializedEngine();
        ShadowWindowManagerImpl windowManager = (ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(Context.WINDOW_SERVICE));
        windowManager.getViews().get(0).findViewById(R.id.ll_stop).performClick();
        // Clicking the stop button removes the overlay at once.
        assertTrue(windowManager.getViews().isEmpty());

        // The click starts the service again; that intent is delivered by hand as start id 2, and
        // it stops the engine.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertTrue(shadowOf(tts).isStopped());
    }
}
