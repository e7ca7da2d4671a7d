/*
 * Runs the SDK's call handling end to end from phone-state broadcasts. An SdkServer on a free
 * local port answers searches, and a ContentProvider registered under the contacts authority
 * answers contact lookups. setUp marks the client config as configured, initialised and with
 * conditions accepted, and points it at the server. A ringing broadcast starts a lookup, whose
 * reply comes back as a broadcast; an idle broadcast ends the call, after which the tests look for
 * CallerIdActivity among the started activities. The last test instead starts the SDK through its
 * conditions and job, blocks a number in the blocking screen, and checks that a ring from it is
 * hung up with no after-call screen.
 */
package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.actionreceiver.chain.IntentHandler;
import com.calldorado.android.blocking.BlockActivity;
import com.calldorado.android.blocking.ManualEntryDialog;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.data.Search;
import com.calldorado.permissions.services.InitService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


import java.util.HashMap;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class CallStateTest {

    /** The phone's contacts: one, "Mor" at +4540404040. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns one row of (7, name) when the last path segment, with spaces removed, ends in
         * 40404040, and an empty cursor otherwise. The row has two values, so the projection is
         * assumed to have two columns.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getLastPathSegment().replace(" ", "").endsWith("40404040")) {
                cursor.addRow(new Object[]{7, "Mor"});
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private SdkServer server;
    private Application app;
    private ClientConfig config;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and getPort then supplies the one the config
        // must use. The server knows only the one listing added here.
        server = new SdkServer("127.0.0.1", 0, new JSONObject());
        server.addListing("+4531313131", "Jens Hansen", "Vestergade 1", false);
        server.start();
        app = RuntimeEnvironment.getApplication();
        config = CalldoradoApplication.getInstance(app).getClientConfig();
        config.setServerUrl("http://127.0.0.1:" + server.getPort());
        config.setClid("call-test");
        // These calls, through setAcceptedConditions, put the SDK in the state of an app that has
        // had its config, handshake and init and has accepted the conditions, so call events are
        // acted on.
        config.setLastConfigTime(System.currentTimeMillis() - 60000);
        config.setCfgSrvHandshake(true);
        config.onFirstHandshake();
        config.setInitDone(true);
        config.setAcceptedConditions("EULA,PRIVACY_POLICY");
        // The flag is static, so it is cleared here to stop state left by an earlier test in the
        // same process from carrying over.
        IntentHandler.initialized = false;
        // READ_CONTACTS is granted so the contacts lookup is permitted, and the provider is
        // registered under the contacts authority so those queries reach Contacts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(Contacts.class).create(info);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Broadcasts a phone-state change with the given state and incoming number, which is null for
     * a hidden caller, then idles the main looper so the receivers run.
     */
    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the server's answer to a search and hands it to the chain. */
    private void awaitReply() throws Exception {
        // A reply is recognised by a sent COMM_END broadcast. Clearing the sent broadcasts
        // afterwards makes the next awaitReply wait for a new one rather than find this one again.
        SdkStartTest.waitFor(() -> SdkStartTest.sent(app, "com.calldorado.android.intent.COMM_END") != null);
        shadowOf(app).clearBroadcastIntents();
        ShadowLooper.idleMainLooper();
    }

    /** The after-call screen's intent if it was started since the last look, else null. */
    private Intent afterCallStarted() {
        // Drains every started activity, so the next call sees only later starts; if the screen
        // was started more than once, the last start wins.
        Intent found = null;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (CallerIdActivity.class.getName().equals(started.getComponent().getClassName())) {
                found = started;
            }
        }
        return found;
    }

    @Test
    public void missedCallFromListedNumberIsLookedUpAndEndsInTheAfterCallScreen() throws Exception {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4531313131");
        awaitReply();
        assertEquals("Jens Hansen", config.getCurrentSearch().getName());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+4531313131");
        // The screen is built from the intent that was actually started, so it gets the same
        // extras.
        ActivityController<CallerIdActivity> screen = Robolectric.buildActivity(CallerIdActivity.class, afterCallStarted()).setup();
        // without the overlay permission the user is also told so in a notification that opens the screen
        Notification overlay = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(14423);
        assertEquals(CallerIdActivity.class.getName(), shadowOf(overlay.contentIntent).getSavedIntent().getComponent().getClassName());
        // Advancing the main looper by seven seconds lets delayed work after the call run. That
        // work leads to another search reply, which is awaited and then stored for the number.
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        awaitReply();
        assertEquals("Jens Hansen", Search.getStored("+4531313131").getName());
        // the screen, opened before this answer, shows the caller
        assertEquals("Jens Hansen", ((TextView) screen.get().findViewById(R.id.contact_name_mini)).getText().toString());
    }

    @Test
    public void hiddenCallerEndsInTheAfterCallScreen() {
        // A null incoming number is handled as a hidden caller, whose after-call screen shows the
        // text Hidden number.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        CallerIdActivity screen = Robolectric.buildActivity(CallerIdActivity.class, afterCallStarted()).setup().get();
        assertEquals("Hidden number", ((TextView) screen.findViewById(R.id.contact_name_mini)).getText().toString());
    }

    @Test
    public void contactIsShownFromTheContacts() {
        // The matching contact is found while the ringing broadcast is handled, so the search is
        // already marked as a contact and no server reply is awaited.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4540404040");
        assertTrue(config.getCurrentSearch().isContact);
        assertEquals("Mor", config.getCurrentSearch().getName());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+4540404040");
        assertNotNull(afterCallStarted());
    }

    @Test
    public void numberBlockedInTheBlockingScreenIsHungUpWhenItRings() throws Exception {
        // The SDK starts as the app starts it; its server's config brings block control 1.
        BlockActivity screen = Robolectric.buildActivity(BlockActivity.class).setup().get();
        HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);
        CalldoradoConditions.accept(screen, conditions);
        // Accepting the conditions starts InitService. The test creates that started service
        // itself and then runs the SDK's pending job through SdkStartTest.runJob.
        Robolectric.buildService(InitService.class, shadowOf(app).getNextStartedService()).create();
        SdkStartTest.runJob(app);
        SdkStartTest.waitFor(() -> config.getServerBlockControl() == 1);

        screen.blockNewNumberRow.performClick();
        // Item 3 of the list opens the manual entry dialog, and its field takes the number with
        // spaces, as a user would type it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ManualEntryDialog dialog = (ManualEntryDialog) screen.manualEntryDialog;
        dialog.numberField.setText("+45 50 50 50 50");
        dialog.blockButton.performClick();
        // The ringing number arrives without spaces, so it must be matched to the spaced entry
        // blocked above.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4550505050");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+4550505050");
        // A sent media-button broadcast is how the hang-up shows, and a blocked call must not lead
        // to an after-call screen.
        assertNotNull(SdkStartTest.sent(app, Intent.ACTION_MEDIA_BUTTON));
        assertNull(afterCallStarted());
    }
}
