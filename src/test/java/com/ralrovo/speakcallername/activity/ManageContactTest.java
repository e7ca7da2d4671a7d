/*
 * Drives the contact-management screen end to end against FakeProvider, then checks that the saved
 * per-contact switches change what the speaking service does. A phone row is picked through the
 * add button, the activity's pick result and the save dialog. saved() reads the stored list back
 * from shared preferences, so each step is checked against what was persisted and not only against
 * the on-screen list. ring() then starts the speaking service with incoming-call extras, and the
 * test ends by deleting the contact and checking the empty state.
 */
package com.ralrovo.speakcallername.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.service.TtsService;
import com.ralrovo.speakcallername.service.TtsServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;

import app.common.AdRequestFactory;
import app.contacts.FakeProvider;
import app.contacts.model.ContactData;
import app.ui.layout.EntryListTypeToken;

@RunWith(RobolectricTestRunner.class)
public class ManageContactTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Parses the JSON list kept under the preferences key, falling back to an empty JSON array, so
     * a list that was never written reads as empty rather than null.
     */
    private ArrayList<ContactData> saved() {
        return new Gson().fromJson(app.getSharedPreferences("prefs_call_name_speaker", 0).getString("PREF_SELECTED_SAVED_LIST", "[]"), new EntryListTypeToken().getType());
    }

    /**
     * Starts the speaking service directly with the extras of an incoming call for the given
     * number, running its create and start command synchronously with start id 1.
     */
    private void ring(String number) {
        Intent intent = new Intent(app, TtsService.class).putExtra("message_to_speak", number)
                .putExtra("message_type", "incomming").putExtra("FROM_Callings", "Call Announcer...");
        Robolectric.buildService(TtsService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pickedContactIsSavedWithItsSwitchesAndTheAnnouncerObeysThem() {
        // The provider's rows are static, so they are cleared first to keep rows from other tests
        // out of the pick.
        FakeProvider.ROWS.clear();
        Robolectric.buildContentProvider(FakeProvider.class).create(ContactsContract.AUTHORITY);
        // The picked contact's URI ends in row id 7; the same URI is both the insert target and
        // the data returned as the pick result.
        Uri picked = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7");
        ContentValues row = new ContentValues();
        row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Ana");
        row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "5550101");
        app.getContentResolver().insert(picked, row);

        ManageContact activity = Robolectric.buildActivity(ManageContact.class).setup().get();
        activity.findViewById(R.id.btn_add_contact).performClick();
        // The add button is expected to start a picker; its intent is taken back and answered with
        // RESULT_OK and the picked URI, which is what opens the save dialog.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Only the SMS switch is turned off, so the saved entry should keep the call switch on and
        // the SMS switch off.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.sw_sms)).setChecked(false);
        dialog.findViewById(R.id.btn_save).performClick();

        ContactData ana = saved().get(0);
        assertEquals("Ana", ana.contactName);
        assertTrue(ana.callAlert);
        assertFalse(ana.smsAlert);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_manage_contact)).getAdapter().getItemCount());
        // Idling the main looper runs any tasks still queued on it before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdRequestFactory.getBoolean(activity, "PREF_SELECTED_CONTACT_SMS", false));

        // Editing the row: calls off; the announcer then keeps quiet for Ana's number only.
        RecyclerView list = activity.findViewById(R.id.rv_manage_contact);
        // A RecyclerView builds no child views until it is measured and laid out, so without these
        // two calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(0).findViewById(R.id.img_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((CheckBox) edit.findViewById(R.id.sw_call)).setChecked(false);
        edit.findViewById(R.id.btn_save).performClick();
        // Both switches are now off: the SMS one from the first save and the call one from this
        // edit.
        assertFalse(saved().get(0).callAlert);
        assertFalse(saved().get(0).smsAlert);

        ring("5550101");
        // No speech engine is created for the saved number whose call switch is off, while a
        // number outside the list is spoken once.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        ring("5550199");
        TextToSpeech tts = TtsServiceTest.initializedEngine();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(tts).getSpokenTextList().size());

        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        // The delete icon opens a confirm dialog whose save button removes the entry from both the
        // stored list and the adapter, leaving the empty-state view shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        assertTrue(saved().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_contact).getVisibility());
    }
}
