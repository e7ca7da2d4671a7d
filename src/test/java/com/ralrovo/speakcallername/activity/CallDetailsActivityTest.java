/*
 * Robolectric tests of the call details screen for the number 5550101. Before each test
 * FakeProvider is cleared and registered as the call log, holding three calls: two for that number
 * and one for 5550199. open builds the screen from RecentCallLoader's rows, as the contacts tab
 * does. The tests cover the history list, a call placed on the remembered SIM set up by
 * registerSims, the SMS and share intents, deleting the number's rows, and blocking and unblocking
 * through the confirm dialog. After each test the shared BlockNumberDatabase is closed and its
 * static instance reset.
 */
package com.ralrovo.speakcallername.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.database.BlockNumberDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.contacts.FakeProvider;
import app.contacts.query.RecentCallLoader;

@RunWith(RobolectricTestRunner.class)
public class CallDetailsActivityTest {
    /**
     * The Robolectric application for the current test, used for content, preferences and system
     * services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void callLog() {
        // ROWS is static and outlives a test, so it is emptied before the new rows are added.
        FakeProvider.ROWS.clear();
        // Registers FakeProvider under the call log authority, so CallLog.Calls.CONTENT_URI
        // reaches it.
        Robolectric.buildContentProvider(FakeProvider.class).create(CallLog.AUTHORITY);
        // Ids 1 and 2 are incoming and outgoing calls for 5550101, and id 3 is a missed call from
        // another number. That gives the number a two-row history.
        addCall("5550101", 1, CallLog.Calls.INCOMING_TYPE);
        addCall("5550101", 2, CallLog.Calls.OUTGOING_TYPE);
        addCall("5550199", 3, CallLog.Calls.MISSED_TYPE);
    }

    @After
    public void closeDatabase() throws Exception {
        // A block task still running in the background finishes before the database closes.
        java.util.concurrent.FutureTask<Void> flush = new java.util.concurrent.FutureTask<>(() -> null);
        // The serial executor runs its tasks one at a time in order. Once this empty task has run,
        // every task queued before it has finished.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(flush);
        // Blocks until the queue is drained, so the close below does not cut off a database task
        // that is still running.
        flush.get();
        BlockNumberDatabase.getInstance(context).close();
        // Resets the static instance so that the next test's getInstance does not hand back the
        // database closed here.
        BlockNumberDatabase.instance = null;
    }

    private void addCall(String number, int id, int type) {
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls._ID, id);
        row.put(CallLog.Calls.NUMBER, number);
        // Each call is id minutes in the past, so id 1 is the newest. For id 3 the date is now
        // minus 180000 ms.
        row.put(CallLog.Calls.DATE, System.currentTimeMillis() - id * 60_000L);
        row.put(CallLog.Calls.DURATION, 30);
        row.put(CallLog.Calls.TYPE, type);
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
    }

    /** The screen as the contacts tab opens it for Ana's number. */
    private CallDetailsActivity open() {
        // The intent carries the loader's rows for 5550101 together with the name Ana, as the
        // contacts tab passes them.
        Intent intent = new Intent(context, CallDetailsActivity.class)
                .putExtra("CONTACT_PHOTO_LIST", new RecentCallLoader(context).load("5550101", "Ana", ""))
                .putExtra("CONTACT_PHOTO_URI", "");
        CallDetailsActivity activity = Robolectric.buildActivity(CallDetailsActivity.class, intent).setup().get();
        // Runs work posted during setup, so the lists and labels are filled before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Registers two enabled SIM accounts that can place calls: sim0 labelled SIM0 and sim1
     * labelled SIM1. It adds an activity that resolves ACTION_CALL for 5550101 and grants the
     * phone state and call permissions. The handles come back in index order. MainActivityTest
     * uses this as well.
     */
    public static PhoneAccountHandle[] registerSims(Context context) {
        TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        PhoneAccountHandle[] handles = new PhoneAccountHandle[2];
        for (int i = 0; i < 2; i++) {
            handles[i] = new PhoneAccountHandle(new ComponentName("tel.pkg", "Sim"), "sim" + i);
            telecom.registerPhoneAccount(PhoneAccount.builder(handles[i], "SIM" + i)
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).setAddress(Uri.parse("tel:555" + i)).build());
        }
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "tel.pkg";
        info.activityInfo.name = "Dialer";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "tel.pkg";
        // The shadow package manager resolves only what is registered with it. This entry gives
        // the call intent an activity that can handle it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", "5550101", null)), info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        return handles;
    }

    private static void confirm() {
        // Presses the save button of the newest dialog, which is the confirm dialog opened by the
        // click just before.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void showsTheHistoryOfTheNumber() {
        CallDetailsActivity activity = open();
        assertEquals("Ana", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5550101", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        // Two history rows, because the missed call from 5550199 is not part of this number's
        // history.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void callIsPlacedOnTheSimRememberedForTheNumber() {
        PhoneAccountHandle[] handles = registerSims(context);
        // The remembered SIM is stored URI-encoded as "2 - SIM1". The call must go out on
        // handles[1], the account labelled SIM1.
        context.getSharedPreferences("Prefs", 0).edit().putString("remember_sim_5550101", Uri.encode("2 - SIM1")).apply();
        context.getSharedPreferences("prefs_call_name_speaker", 0).edit().putBoolean("PREF_GRANT_PERMISSION_DEFAULT", true).apply();
        CallDetailsActivity activity = open();
        activity.findViewById(R.id.ll2).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("5550101", call.getData().getSchemeSpecificPart());
        // PhoneAccountHandle is compared with equals, so a handle with the same component and id
        // as handles[1] matches.
        assertEquals(handles[1], call.getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }

    @Test
    public void smsAndShareCarryTheNumber() {
        CallDetailsActivity activity = open();
        activity.findViewById(R.id.ll3).performClick();
        // The SMS intent carries the number in its address extra.
        assertEquals("5550101", shadowOf(activity).getNextStartedActivity().getStringExtra("address"));
        activity.findViewById(R.id.ll1).performClick();
        // The share click starts a chooser whose wrapped intent sits in EXTRA_INTENT. Its text is
        // the name and number on two lines.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Ana\n5550101", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteRemovesTheCallLogRowsOfTheNumber() {
        // Granted before the screen opens, so the delete can change the call log.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
        CallDetailsActivity activity = open();
        activity.findViewById(R.id.ll4).performClick();
        confirm();
        // The other number's row is left: one row remains for 5550199 and none for 5550101, and
        // the screen closes.
        assertEquals(1, new RecentCallLoader(context).load("5550199", "", "").size());
        assertEquals(0, new RecentCallLoader(context).load("5550101", "", "").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blockThenUnblockTheNumber() throws InterruptedException {
        CallDetailsActivity activity = open();
        TextView label = activity.findViewById(R.id.txt_block);
        // The label is polled instead of read once, because it only settles after posted work
        // runs.
        waitFor(label, "Block");
        activity.findViewById(R.id.ll5).performClick();
        confirm();
        waitFor(label, "Unblock");
        // A new screen finds the number in the block list.
        CallDetailsActivity again = open();
        waitFor(again.findViewById(R.id.txt_block), "Unblock");
        again.findViewById(R.id.ll5).performClick();
        confirm();
        waitFor(again.findViewById(R.id.txt_block), "Block");
    }

    /**
     * Polls for up to 10 seconds. Each round drains the main looper and then sleeps 5 ms, so
     * background work can post its result. If the text never matches, the final assert fails
     * showing the last text.
     */
    private static void waitFor(TextView label, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(label.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(text, label.getText().toString());
    }
}
