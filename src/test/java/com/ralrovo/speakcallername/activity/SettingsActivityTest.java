/*
 * Checks that the SMS settings page stores its switches, its before-name text and its repeat
 * choice, so that a newly opened page shows them again. It then runs the page's voice test. The
 * second open() builds a fresh activity, which is what proves the values were stored and not just
 * kept in the first instance's views. For the voice test, the test calls the shadow engine's init
 * listener itself.
 */
package com.ralrovo.speakcallername.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.speakcallername.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Passes the page name as the from_setting_page extra and returns the activity after
     * Robolectric's setup has run it to resumed.
     */
    private SettingsActivity open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("from_setting_page", page);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void smsPageSavesItsSettingsReadsThemBackAndTestsTheVoice() {
        SettingsActivity activity = open("from_sms_setting_page");
        ((CompoundButton) activity.findViewById(R.id.sw_sms_content)).setChecked(true);
        ((CompoundButton) activity.findViewById(R.id.sw_name_speaker)).setChecked(false);
        activity.findViewById(R.id.cv_before_caller_name_cardview).performClick();
        // The text dialog is taken as the latest shown AlertDialog; its save button stores the
        // entered text.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_unkown_number_text)).setText("Text from");
        dialog.findViewById(R.id.btn_save).performClick();
        activity.findViewById(R.id.cv_repeat_mode_cardview).performClick();
        // Picking the two-times row in the repeat dialog should show the repeat_2_times string as
        // the card's subtext on the next open.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.rl_2_times).performClick();

        activity = open("from_sms_setting_page");
        assertTrue(((CompoundButton) activity.findViewById(R.id.sw_sms_content)).isChecked());
        assertEquals(false, ((CompoundButton) activity.findViewById(R.id.sw_name_speaker)).isChecked());
        assertEquals("Text from", ((TextView) activity.findViewById(R.id.tv_before_caller_name_subtext)).getText().toString());
        assertEquals(activity.getString(R.string.repeat_2_times), ((TextView) activity.findViewById(R.id.tv_repeat_mode_header_subtext)).getText().toString());

        activity.findViewById(R.id.rl_test_tts).performClick();
        // US is made available before the init listener runs, so a language check during init
        // finds it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The listener is called with SUCCESS by the test; only after that is the text spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The expected text is matched exactly, including the double space after "Text from".
        assertEquals("Text from  Somebody Thank you", shadowOf(tts).getLastSpokenText());
    }
}
