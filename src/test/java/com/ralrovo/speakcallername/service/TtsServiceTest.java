package com.ralrovo.speakcallername.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class TtsServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void saveContact() {
        TestContactsProvider.saveContact(app, "Anna Berg", "+1 555 0100");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** The engine the service created, after it reports ready. */
    public static TextToSpeech initializedEngine() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void callerNameIsSpokenWithTheSavedTextsUntilStopped() {
        app.getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).edit()
                .putString("PREF_CALL_BEFORE_TEXT", "Incoming call from")
                .putString("PREF_CALL_AFTER_TEXT", "is calling").apply();
        Intent intent = new Intent(app, TtsService.class).putExtra("message_to_speak", "+15550100")
                .putExtra("message_type", "incomming").putExtra("FROM_Callings", "Call Announcer...");
        TtsService service = Robolectric.buildService(TtsService.class, intent).create().startCommand(0, 1).get();

        TextToSpeech tts = initializedEngine();
        assertEquals("Incoming call from Anna Berg is calling", shadowOf(tts).getLastSpokenText());
        assertEquals(TtsService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());

        service.onStartCommand(new Intent(app, TtsService.class).setAction(TtsService.ACTION_STOP_TTS_INTERNAL), 0, 2);
        assertTrue(shadowOf(tts).isStopped());
    }
}
