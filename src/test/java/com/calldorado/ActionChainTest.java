/*
 * Sends the SDK's action broadcasts to the app's own package and checks what each handler changed:
 * ClientConfig, the re-engagement database, the targeting data, or the started activities,
 * services and jobs. Some actions take effect right away. The rest do nothing until a config time
 * has been recorded. The second test therefore first shows MAKE_CALL being ignored, then sets the
 * last config time a minute back and runs the other actions in sequence against the same config
 * object.
 */
package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.GoogleSyncService;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.db.dao.ReEngagementDatabase;
import com.calldorado.data.PackageEntry;
import com.calldorado.data.PackageRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActionChainTest {

    private Application app;
    private ClientConfig config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The config comes from the application singleton, so every broadcast handler changes the
        // same object the assertions read.
        config = CalldoradoApplication.getInstance(app).getClientConfig();
    }

    /**
     * Restricting the intent to the app's package delivers it to the app's own receivers, and
     * idling the main looper runs onReceive before the caller asserts.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds an intent whose action is the SDK's shared intent prefix followed by the given
     * suffix.
     */
    private static Intent sdk(String action) {
        return new Intent("com.calldorado.android.intent." + action);
    }

    @Test
    public void handlersWithoutConfigCheckActAtOnce() {
        send(sdk("WIC_POSITION").putExtra("wicPosition", 3));
        assertEquals(3, config.getWicPosition());
        send(sdk("SET_CUSTOM_ICON").putExtra("icon", "AAAA"));
        // The four-character icon string is expected to end up as a three-byte large icon.
        assertEquals(3, XMLAttributes.getInstance(app).largeIconBytes.length);
        send(sdk("DYNAMIC_RE_ENGAGEMENT").putExtra("name", "promo").putExtra("message", "Come back"));
        // Counts rows in re_engagement_client whose _id equals the broadcast's name extra.
        assertEquals(1, DatabaseUtils.queryNumEntries(ReEngagementDatabase.getInstance(app).database,
                "re_engagement_client", "_id = ?", new String[]{"promo"}));
    }

    @Test
    public void handlersWaitForTheFirstConfig() {
        send(sdk("MAKE_CALL").putExtra("phone", "12345"));
        // No config time has been recorded yet, so the call request is dropped and nothing is
        // started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // A config time one minute in the past counts as having had a config, which lets this and
        // the following handlers act.
        config.setLastConfigTime(System.currentTimeMillis() - 60000);
        send(sdk("MAKE_CALL").putExtra("phone", "12345"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());

        // Type 0 with an age and gender JSON is expected to fill the demographics part of the
        // targeting data.
        send(sdk("TARGETING").putExtra("targeting_type", 0).putExtra("targeting_info", "{\"age\":\"30\",\"gender\":\"f\"}"));
        assertNotNull(CalldoradoApplication.getInstance(app).getTargetingData().demographics);

        send(sdk("PREMIUMUPDATE"));
        assertEquals(GoogleSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        send(sdk("SPAM_REQUEST").putExtra("spam-number", "555").putExtra("spam-status", "spam"));
        // The spam report must be stored as exactly one event of kind SPAM for that number.
        assertEquals(1, DatabaseUtils.queryNumEntries(ReEngagementDatabase.getInstance(app).database,
                "events", "kind = 'SPAM' AND number = ?", new String[]{"555"}));

        send(sdk("PRIORITY").putExtra("wic", false));
        assertFalse(config.getSettings().wic);

        send(sdk("DATA_CLEARED").putExtra("packageName", "other.app"));
        assertTrue(config.getClidPackages().packages.contains("other.app"));

        PackageRecord record = new PackageRecord();
        record.packages = new java.util.ArrayList<>();
        PackageEntry entry = new PackageEntry();
        entry.clid = "c2";
        record.packages.add(entry);
        config.setPackageRecord(record);
        // The heartbeat names clid c2 and must stamp the matching entry; the test keeps a
        // reference to that entry, so its timestamp can be read directly.
        send(sdk("HEARTBEAT").putExtra("clid", "c2"));
        assertTrue(entry.timestamp > 0);

        // An app's own pacemaker comes back to it and is dropped before anything is decrypted.
        config.setClid("c2");
        entry.timestamp = 0;
        send(sdk("PACEMAKER").putExtra("CALLDORADO_PACKAGES_EXTRA_3", "c2"));
        assertEquals(0, entry.timestamp);

        send(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // The replaced-package broadcast must leave job 666 pending, with 2 as its
        // job_scheduler_source extra.
        assertEquals(2, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(666)
                .getExtras().getInt("job_scheduler_source"));
    }
}
