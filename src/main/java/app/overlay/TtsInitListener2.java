/*
 * TextToSpeech init callback for AppSetting that plays a test message. On success it sets US
 * English, sets the pitch to the stored PREF_SETTING_SET_PITCH divided by
 * DimensionConstants.SIZE_MEDIUM, and sets the rate from PREF_SETTING_SET_SPEED. It then speaks
 * getTestMessage unless the language is unavailable and registers a listener that shuts the engine
 * down once an utterance is done. The pitch ratio and the raw stored value are printed to standard
 * output first.
 */
package app.overlay;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.ralrovo.speakcallername.activity.AppSetting;

import app.common.AdRequestFactory;
import app.ui.layout.DimensionConstants;
import app.util.DebugLog;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class TtsInitListener2 implements TextToSpeech.OnInitListener {
    public final AppSetting settings;

    public TtsInitListener2(AppSetting settings) {
        this.settings = settings;
    }

    @Override
    public final void onInit(int status) {
        if (status == 0) {
            TextToSpeech tts = settings.getTts();
            if (tts == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            int setLanguage = tts.setLanguage(Locale.US);
            StringBuilder sb = DebugLog.builderOf("set pitch and check pitchh....");
            // The stored pitch defaults to SIZE_SMALL when nothing is saved.
            float f = AdRequestFactory.getFloat(settings, "PREF_SETTING_SET_PITCH", DimensionConstants.SIZE_SMALL);
            Float f2 = DimensionConstants.SIZE_MEDIUM;
            // SIZE_MEDIUM is a boxed Float; this check throws before unboxing if it is null.
            Intrinsics.checkExpressionValueIsNotNull((Object) f2, "DimensionConstants.SIZE_MEDIUM");
            sb.append(f / f2.floatValue());
            sb.append("   ");
            sb.append(AdRequestFactory.getFloat(settings, "PREF_SETTING_SET_PITCH", DimensionConstants.SIZE_SMALL));
            // The printed line shows the computed ratio followed by the raw stored value.
            System.out.println((Object) sb.toString());
            TextToSpeech tts2 = settings.getTts();
            if (tts2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            float f3 = AdRequestFactory.getFloat(settings, "PREF_SETTING_SET_PITCH", DimensionConstants.SIZE_SMALL);
            Float f4 = DimensionConstants.SIZE_MEDIUM;
            Intrinsics.checkExpressionValueIsNotNull((Object) f4, "DimensionConstants.SIZE_MEDIUM");
            // Pitch is a ratio: a stored value equal to SIZE_MEDIUM gives 1.0, the normal pitch,
            // and twice SIZE_MEDIUM gives 2.0.
            tts2.setPitch(f3 / f4.floatValue());
            TextToSpeech tts3 = settings.getTts();
            if (tts3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The stored int becomes the float rate; the default 1 gives normal speed.
            tts3.setSpeechRate(AdRequestFactory.getInt(settings, "PREF_SETTING_SET_SPEED", 1));
            // -1 and -2 are LANG_MISSING_DATA and LANG_NOT_SUPPORTED; no test message is spoken,
            // but pitch and rate are already set and the listener is still registered.
            if (setLanguage == -1 || setLanguage == -2) {
                Log.d("error", "This Language is not supported");
            } else {
                // The test message is fetched at init time, so any change to it after this call
                // does not affect this utterance.
                String testMessage = settings.getTestMessage();
                if (settings == null) {
                    throw null;
                }
                String utteranceId = "utteranceId";
                Bundle d = DebugLog.bundleOf(utteranceId, "stringId");
                TextToSpeech tts4 = settings.getTts();
                if (tts4 != null) {
                    // QUEUE_ADD, so this plays after anything already queued.
                    tts4.speak(testMessage, TextToSpeech.QUEUE_ADD, d, utteranceId);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            TextToSpeech tts5 = settings.getTts();
            if (tts5 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Registered after speak is called, and registered in every success path, including
            // when the language is unsupported.
            tts5.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onDone(String utteranceId) {
                    TextToSpeech tts = settings.getTts();
                    if (tts == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Shutting down here releases the engine after each completed utterance, so
                    // speaking again needs a new TextToSpeech.
                    tts.shutdown();
                }

                @Override
                public void onError(String utteranceId) {
                    Log.e("error", "Speaking Initilization Failed!");
                }

                @Override
                public void onStart(String utteranceId) {
                    // Logged at the start of each utterance.
                    Log.e("error", "Speaking Initilization inilised!");
                }
            });
            return;
        }
        Log.e("error", "Initilization Failed!");
    }
}
