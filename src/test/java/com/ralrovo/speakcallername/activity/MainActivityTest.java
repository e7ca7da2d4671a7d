/*
 * Robolectric tests of the main screen, backed by FakeProvider contacts. Contacts are added as a
 * name row and a phone row in the static ROWS map, and RecordingProvider, registered under the
 * contacts authority, also records deletes and updates. The idle helper sleeps briefly and then
 * runs the main looper, and tests repeat it until the contact list has its adapter. The static
 * AdConfig fields are set directly to steer the launch prompts and the exit flow. The last test
 * follows a row's edit through to EditAddActivity saving the contact.
 */
package com.ralrovo.speakcallername.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.engine.TransLaunchFullAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.contacts.FakeProvider;
import app.contacts2.ContactAdapter2;
import app.settings2.AdConfig;
import app.ui2.ViewIds;

/** The dashboard: home cards, tabs, the contacts tab with search and delete, back to the exit flow. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A FakeProvider that records each delete's uri, and each update's first selection argument
     * paired with its data1 value. The records go in static lists shared by all tests in the
     * process.
     */
    public static class RecordingProvider extends FakeProvider {
        static final List<Uri> DELETED = new ArrayList<>();
        static final List<String[]> UPDATED = new ArrayList<>();

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Only the uri is kept and 1 is reported as deleted. The rows in ROWS are left as they
            // were.
            DELETED.add(uri);
            return 1;
        }

        /** Keeps the raw contact id of the selection and the new first value. */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reads args[0], so an update with no selection arguments throws here. data1 is the
            // generic data column that holds the display name on a name row.
            UPDATED.add(new String[]{args[0], values.getAsString("data1")});
            return 1;
        }
    }

    /**
     * Adds the two rows a contact needs: a structured-name row under Data.CONTENT_URI and a phone
     * row under Phone.CONTENT_URI. Both use id as the raw and the contact id.
     */
    private static void addContact(int id, String name, String number) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        row.put(ContactsContract.Data.CONTACT_ID, id);
        row.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        row.put(StructuredName.GIVEN_NAME, name);
        // computeIfAbsent creates the list for a uri on first use; later calls append to it.
        FakeProvider.ROWS.computeIfAbsent(ContactsContract.Data.CONTENT_URI.toString(), k -> new ArrayList<>()).add(row);
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        phone.put(ContactsContract.Data.CONTACT_ID, id);
        phone.put(Phone.NUMBER, number);
        // Stored as an explicit null, so the column is present in the row without a value.
        phone.putNull(Phone.NORMALIZED_NUMBER);
        FakeProvider.ROWS.computeIfAbsent(Phone.CONTENT_URI.toString(), k -> new ArrayList<>()).add(phone);
    }

    /**
     * The short sleep gives background threads time to post results before the main looper runs
     * them. One round may not be enough, which is why callers loop.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeCardsOpenTheirPages() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Each click only records its intent, and getNextStartedActivity takes them out in the
        // order they were started.
        activity.findViewById(R.id.rl_sms).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The SMS card opens SettingsActivity with from_setting_page set to from_sms_setting_page.
        assertEquals("from_sms_setting_page", settings.getStringExtra("from_setting_page"));
        activity.findViewById(R.id.rl_manage_setting_cardview).performClick();
        assertEquals(AppSetting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rl_manage_cntcts_cardview).performClick();
        assertEquals(ManageContact.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zeroLaunchRepeatsOfTheConfigShowNoPromptAndDoNotCrash() throws Exception {
        // All three launch prompts get a repeat count of "0". The only dialog expected afterwards
        // is the notification access request.
        AdConfig.launchCpRepeat = "0";
        AdConfig.launchRateRepeat = "0";
        AdConfig.launchRemoveAdsRepeat = "0";
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        android.app.AlertDialog latest = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The newest dialog is a framework AlertDialog whose message begins with the notification
        // access request.
        assertTrue(shadowOf(latest).getMessage().toString().startsWith("Grant Notification Access"));
    }

    @Test
    public void contactsTabListsSearchesDeletesAndBackLeadsToExit() throws Exception {
        // Clears rows left by earlier tests, then registers RecordingProvider as the contacts
        // provider.
        FakeProvider.ROWS.clear();
        Robolectric.buildContentProvider(RecordingProvider.class).create(ContactsContract.AUTHORITY);
        addContact(1, "Zoe", "+15550000001");
        addContact(2, "Adam", "+15550000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View header = activity.findViewById(R.id.top_header);
        // The header is hidden on the home tab and must show once the contacts tab is selected.
        assertEquals(View.GONE, header.getVisibility());

        TabLayout tabs = activity.findViewById(R.id.mTabs);
        tabs.getTabAt(1).select();
        ViewPager pager = activity.findViewById(R.id.mViewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(activity.getString(R.string.dash_contacts), activity.toolbar.getTitle().toString());

        RecyclerView list = activity.findViewById(R.id.contact_recycler_view);
        // The adapter appears once the background load ends. The loop allows up to 100 rounds,
        // about 2 seconds of sleep, before moving on.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            idle();
        }
        ContactAdapter2 adapter = (ContactAdapter2) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // "zo" matches Zoe but not Adam, leaving one item.
        activity.onQueryTextChange("zo");
        idle();
        assertEquals(1, adapter.getItemCount());

        // Robolectric does no layout by itself. Measuring and laying out at 1080 by 1920 creates
        // the child views. Child 0 holds its own row list, item_recycler_view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView rows = list.getChildAt(0).findViewById(R.id.item_recycler_view);
        // A long press on the first row opens a dialog whose positive button confirms the delete.
        rows.getChildAt(0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The delete targets a RawContacts uri, so it removes the raw contact as a whole.
        assertTrue(RecordingProvider.DELETED.get(0).toString().startsWith(ContactsContract.RawContacts.CONTENT_URI.toString()));

        activity.findViewById(R.id.open_dialpad).performClick();
        assertEquals(DialpadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onQueryTextChange("");
        // With fullAdsOnExit set to true, leaving the screen starts TransLaunchFullAdsActivity.
        AdConfig.fullAdsOnExit = "true";
        // The first back returns the pager from the contacts tab to tab 0. The second back starts
        // the exit screen with full_ads_type set to Exit.
        activity.handleBackPressed();
        assertEquals(0, pager.getCurrentItem());
        activity.handleBackPressed();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals("Exit", exit.getStringExtra("full_ads_type"));
    }

    @Test
    public void rowCallsWithPhoneStateAndEditKeepsTheRawIdWithTheNewValues() throws Exception {
        FakeProvider.ROWS.clear();
        Robolectric.buildContentProvider(RecordingProvider.class).create(ContactsContract.AUTHORITY);
        // Raw contact 7 gets a name row and a phone row here, and an organization row with company
        // Acme just below.
        addContact(7, "Ana", "5550101");
        ContentValues office = new ContentValues();
        office.put(ContactsContract.Data.RAW_CONTACT_ID, 7);
        office.put(ContactsContract.Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
        office.put(Organization.COMPANY, "Acme");
        // Added to the name row's list, so the organization row shares the data uri.
        FakeProvider.ROWS.get(ContactsContract.Data.CONTENT_URI.toString()).add(office);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers the two SIM accounts so the row's direct call has one to use.
        CallDetailsActivityTest.registerSims(RuntimeEnvironment.getApplication());
        // Remembers "1 - SIM0" for 5550101 in plain form, where CallDetailsActivityTest stores an
        // encoded value.
        RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", 0).edit().putString("remember_sim_5550101", "1 - SIM0").apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.mTabs)).getTabAt(1).select();
        RecyclerView list = activity.findViewById(R.id.contact_recycler_view);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = ((RecyclerView) list.getChildAt(0).findViewById(R.id.item_recycler_view)).getChildAt(0);
        // Drops the intents started during setup, so the next one read is the call.
        shadowOf(activity).clearNextStartedActivities();
        row.findViewById(R.id.direct_call).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());

        // The neutral button of the long-press dialog starts the edit intent.
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // The editor is started by hand from the recorded intent.
        EditAddActivity editor = Robolectric.buildActivity(EditAddActivity.class, edit).setup().get();
        EditText name = editor.findViewById(ViewIds.tv_contact_name);
        // The fields fill after a background load and are polled like the list above.
        for (int i = 0; i < 100 && name.length() == 0; i++) {
            idle();
        }
        assertEquals("Ana", name.getText().toString());
        assertEquals("5550101", ((EditText) editor.findViewById(ViewIds.tv_contact_phone)).getText().toString());
        assertEquals("Acme", ((EditText) editor.findViewById(ViewIds.tv_contact_office)).getText().toString());
        name.setText("Ana Lee");
        ((EditText) editor.findViewById(ViewIds.tv_contact_phone)).setText("5550199");
        editor.findViewById(R.id.btn_save_contact).performClick();
        // The update for raw contact 7 carries the new name as data1.
        assertArrayEquals(new String[]{"7", "Ana Lee"}, RecordingProvider.UPDATED.get(0));
        // RecordingProvider's update leaves ROWS unchanged, yet a row with the phone mimetype now
        // sits in the data list with the new number under raw id 7.
        ContentValues phone = FakeProvider.ROWS.get(ContactsContract.Data.CONTENT_URI.toString()).stream()
                .filter(values -> Phone.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))).findFirst().get();
        assertEquals("5550199", phone.getAsString("data1"));
        assertEquals(Integer.valueOf(7), phone.getAsInteger("raw_contact_id"));
        // Saving finishes the editor.
        assertTrue(editor.isFinishing());
    }
}
