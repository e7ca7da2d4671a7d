/*
 * Exercises the dialpad, the more screen and the print screen. The dialpad test fills FakeProvider
 * with name and phone rows, grants contact access and registers SIM accounts. It then waits for
 * the dialpad's contact list to load, filters it by typed text, and dials a number whose SIM
 * choice was stored beforehand. waitForRows polls because the list count changes only after
 * loading work that the test does not drive directly. The second test follows the share and about
 * buttons of the more screen by the intents they start, and checks that the print screen shows the
 * integer passed in its intent.
 */
package com.ralrovo.speakcallername.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrovo.speakcallername.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contacts.FakeProvider;
import app.ui.AboutUsActivityApps24;
import app.ui.PrintActivity;
import app.ui2.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Inserts a contact as two data rows that share the raw id, which is also used as the contact
     * id: a structured-name row with the given name and a phone row with the number.
     */
    private void addContact(int rawId, String given, String number) {
        ContentValues name = new ContentValues();
        name.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        name.put(ContactsContract.Data.CONTACT_ID, rawId);
        name.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        name.put(StructuredName.GIVEN_NAME, given);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, name);
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        phone.put(ContactsContract.Data.CONTACT_ID, rawId);
        phone.put(Phone.NUMBER, number);
        context.getContentResolver().insert(Phone.CONTENT_URI, phone);
    }

    @Test
    public void dialpadFindsAContactByNameAndCallsIt() throws InterruptedException {
        FakeProvider.ROWS.clear();
        Robolectric.buildContentProvider(FakeProvider.class).create(ContactsContract.AUTHORITY);
        addContact(1, "Ana", "5550101");
        addContact(2, "Bob", "5550102");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneAccountHandle[] handles = CallDetailsActivityTest.registerSims(context);
        // The stored SIM choice for 5550101 is "1 - SIM0", and the call placed later is expected
        // to carry handles[0], the first registered account.
        context.getSharedPreferences("Prefs", 0).edit().putString("remember_sim_5550101", "1 - SIM0").apply();
        DialpadActivity activity = Robolectric.buildActivity(DialpadActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_dialpad_contacts);
        // Both contacts load unfiltered; typing "bo" should leave only Bob.
        waitForRows(list, 2);
        ((EditText) activity.findViewById(ViewIds.dialpad_input)).setText("bo");
        waitForRows(list, 1);

        // The number is set directly instead of typed, so the call intent's tel data and account
        // extra are checked for exactly this number.
        activity.setDialpadText("5550101");
        activity.findViewById(R.id.btn_dial).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("5550101", call.getData().getSchemeSpecificPart());
        assertEquals(handles[0], call.getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }

    /**
     * Polls for up to 10 seconds of wall time, idling the main looper and sleeping 5 ms per round,
     * until the adapter exists and holds the expected count. Sleeping lets work on other threads
     * progress, and idling runs what reaches the main looper. On timeout the final assert fails
     * with the last count, or throws if no adapter was ever set.
     */
    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() != rows) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void moreSharesTheAppOpensAboutUsAndPrintShowsThePickedValue() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.rl_share_app).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(more).getNextStartedActivity().getAction());
        more.findViewById(R.id.rl_about_us).performClick();
        assertEquals(AboutUsActivityApps24.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        // The extra is the integer 7, and the screen is expected to show its text form "7".
        PrintActivity print = Robolectric.buildActivity(PrintActivity.class, new Intent(context, PrintActivity.class).putExtra("show_value", 7)).setup().get();
        assertEquals("7", ((TextView) print.findViewById(R.id.tv_show_value)).getText().toString());
    }
}
