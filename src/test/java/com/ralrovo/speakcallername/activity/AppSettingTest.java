/*
 * Robolectric test of the app settings screen. It turns the silent switch off and sets pitch and
 * speed. It then builds a second screen to see those values read back. Last, it taps the voice
 * test and checks that the text-to-speech engine spoke the screen's test message.
 */
package com.ralrovo.speakcallername.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.ralrovo.speakcallername.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class AppSettingTest {

    @Test
    public void appSettingsAreSavedReadBackAndUsedByTheVoiceTest() {
        AppSetting activity = Robolectric.buildActivity(AppSetting.class).setup().get();
        ((CompoundButton) activity.findViewById(R.id.sw_slient)).setChecked(false);
        SeekBar pitch = activity.findViewById(R.id.sb_set_pitch);
        pitch.setProgress(45);
        // The seek bars are moved in code, so no touch happens and the touch-end callback is
        // called directly. The test relies on that callback to store the value.
        activity.onStopTrackingTouch(pitch);
        SeekBar speed = activity.findViewById(R.id.sb_set_speed);
        speed.setProgress(2);
        activity.onStopTrackingTouch(speed);

        // A new activity reads the stored values. Matching false, 45 and 2 shows the values
        // outlived the first screen.
        activity = Robolectric.buildActivity(AppSetting.class).setup().get();
        assertFalse(((CompoundButton) activity.findViewById(R.id.sw_slient)).isChecked());
        assertEquals(45, ((SeekBar) activity.findViewById(R.id.sb_set_pitch)).getProgress());
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.sb_set_speed)).getProgress());

        activity.findViewById(R.id.rl_test_tts).performClick();
        // Marks US English as available in the shadow engine before init is delivered.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow never calls the init listener by itself. Delivering SUCCESS by hand lets the
        // screen go on and speak.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(activity.getTestMessage(), shadowOf(tts).getLastSpokenText());
    }
}
