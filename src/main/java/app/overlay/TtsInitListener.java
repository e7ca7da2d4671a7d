/*
 * TextToSpeech init callback for SettingsActivity. On success it sets US English and the speech
 * rate, speaks the string held in the captured Ref, and registers a progress listener that shuts
 * the engine down when an utterance finishes. On any failure status it only logs.
 */
package app.overlay;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.ralrovo.speakcallername.activity.SettingsActivity;

import app.common.AdRequestFactory;
import app.util.DebugLog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final SettingsActivity activity;
    public final Ref.ObjectRef text;

    public TtsInitListener(SettingsActivity settingsActivity, Ref.ObjectRef objectRef) {
        this.activity = settingsActivity;
        this.text = objectRef;
    }

    @Override
    public final void onInit(int status) {
        // 0 is TextToSpeech.SUCCESS; every other status skips straight to the failure log.
        if (status == 0) {
            TextToSpeech tts = activity.getTextToSpeech();
            if (tts == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            int setLanguage = tts.setLanguage(Locale.US);
            SettingsActivity settingsActivity = activity;
            TextToSpeech tts2 = settingsActivity.getTextToSpeech();
            if (tts2 != null) {
                // The stored int becomes the float rate: the default 1 gives normal speed and 2
                // gives double speed.
                tts2.setSpeechRate(AdRequestFactory.getInt(settingsActivity, "PREF_SETTING_SET_SPEED", 1));
                // -1 and -2 are LANG_MISSING_DATA and LANG_NOT_SUPPORTED; in those cases nothing
                // is spoken, but the progress listener is still registered below.
                if (setLanguage == -1 || setLanguage == -2) {
                    Log.d("error", "This Language is not supported");
                } else {
                    SettingsActivity settingsActivity2 = activity;
                    // The Ref is read at init time, so whatever element it holds then is spoken;
                    // an element that is not a String raises ClassCastException.
                    String str = (String) text.element;
                    Bundle bundle = DebugLog.bundleOf("utteranceId", "stringId");
                    TextToSpeech tts3 = settingsActivity2.getTextToSpeech();
                    if (tts3 != null) {
                        // QUEUE_ADD appends after any speech already queued, and the utterance id
                        // lets the progress callbacks fire for this utterance.
                        tts3.speak(str, TextToSpeech.QUEUE_ADD, bundle, "utteranceId");
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                TextToSpeech tts4 = activity.getTextToSpeech();
                if (tts4 != null) {
                    // The listener is registered after speak is called and is registered whether
                    // or not speak ran.
                    tts4.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onDone(String str) {
                            TextToSpeech tts = activity.getTextToSpeech();
                            if (tts != null) {
                                // After shutdown the engine instance cannot speak again; a new
                                // TextToSpeech must be created for later speech.
                                tts.shutdown();
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }

                        @Override
                        public void onError(String str) {
                            Log.e("error", "Speaking Initilization Failed!");
                        }

                        @Override
                        public void onStart(String str) {
                            Log.e("error", "Speaking Initilization inilised!");
                        }
                    });
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Log.e("error", "Initilization Failed!");
    }
}
