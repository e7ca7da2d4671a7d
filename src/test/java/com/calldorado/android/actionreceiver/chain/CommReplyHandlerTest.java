/*
 * Checks that the sections of the server's config reply land where the SDK reads them later. The
 * server gets a config with plain fields, card config, screen priority, package record and ad
 * zones. The test accepts the conditions, starts InitService and runs the pending SDK job by hand,
 * then polls until wicMode shows the config applied. It reads each section back from ClientConfig,
 * the screen priority store and the ad configuration, then runs the ad loading job and checks that
 * the zone's waterfall moved past its first profile.
 */
package com.calldorado.android.actionreceiver.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoJobSchedulerService;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.data.AdProfileList;
import com.calldorado.permissions.services.InitService;
import com.calldorado.CalldoradoConditions;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class CommReplyHandlerTest {

    private SdkServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void commEndWithServerConfigAppliesItsSectionsWhereTheirReadersLook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One aftercall screen with a single card action named maps, read back through cardConfig.
        JSONObject cards = new JSONObject().put("caid", "c1").put("screens", new JSONArray().put(new JSONObject()
                .put("name", "aftercall").put("actions", new JSONArray().put(new JSONObject().put("type", "card").put("name", "maps")))));
        // Ranks this app's own package at priority 3, which shows up as config.screenPriority.
        JSONObject priority = new JSONObject().put("spid", "s1").put("created", "2024:01:02:03:04:05")
                .put("packages", new JSONArray().put(new JSONObject().put("package", app.getPackageName()).put("priority", 3)));
        // A package record with pkid k1 for this app's package, read back through
        // getPackageRecord.
        JSONObject packages = new JSONObject().put("pkid", "k1").put("created", "2024:01:02:03:04:05").put("package",
                new JSONArray().put(new JSONObject().put("name", app.getPackageName()).put("clid", "c").put("apid", "a").put("pacemaker", false)));
        // The aftercall zone lists p1 before p2, so the waterfall tries p1 first.
        JSONObject adZones = new JSONObject()
                .put("zones", new JSONArray().put(new JSONObject().put("name", "aftercall").put("profiles", new JSONArray().put("p1").put("p2"))))
                .put("profiles", new JSONArray()
                        .put(new JSONObject().put("name", "p1").put("sdk-provider", "dfp").put("config", "adunitid=dfp-unit"))
                        .put(new JSONObject().put("name", "p2").put("sdk-provider", "facebook").put("config", "adunitid=fb-unit")));
        // wicMode 2 is the value polled for to know the config was applied; loadType 4 leads to
        // the ad loading job run at the end.
        server = new SdkServer("127.0.0.1", 0, new JSONObject().put("wicMode", 2)
                .put("adZone", "aftercall").put("aftercallEnabled", true).put("nicText", "hello").put("loadType", 4)
                .put("cardConfig", cards).put("screenPriority", priority).put("packageRecord", packages).put("adZones", adZones));
        server.start();
        ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
        config.setServerUrl("http://127.0.0.1:" + server.getPort());
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);
        CalldoradoConditions.accept(splash, conditions);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(InitService.class, started).create();
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(666);
        assertNotNull(job);
        ServiceController<CalldoradoJobSchedulerService> controller =
                Robolectric.buildService(CalldoradoJobSchedulerService.class).create();
        controller.get().onStartJob(new JobParameters(null, null, 666, job.getExtras(), null, null, 0,
                false, false, false, null, null, null));

        // The new screen priority, applied last, ends in PriorityBroadcaster's empty key strings (README).
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> {
            // The same ten-second poll as SdkStartTest.waitFor, written inline inside the
            // assertThrows block.
            long end = System.currentTimeMillis() + 10000;
            while (config.getWicMode() != 2) {
                assertTrue("server config not applied", System.currentTimeMillis() < end);
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        });
        // These plain fields are checked only after that block, so they must already be applied by
        // then.
        assertEquals("aftercall", config.adZone);
        assertTrue(config.aftercallEnabled);
        assertEquals("hello", config.nicText);
        assertNotEquals(Long.MAX_VALUE, config.getLastConfigTime());
        controller.destroy();

        // Where CallerIdActivity.buildCards, HEARTBEAT and the screen priority read them.
        assertEquals("maps", config.cardConfig.screens.get(0).actions.get(0).name);
        assertEquals("k1", config.getPackageRecord().pkid);
        assertEquals(3, config.screenPriority);
        assertEquals("s1", CalldoradoApplication.getInstance(app).getScreenPrioStore().getScreenPrio().spid);

        // The switch to load type 4 scheduled the ad loading job; its waterfall walks the zone's profiles.
        JobInfo adJob = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(2000);
        AdLoadingJobService adService = Robolectric.buildService(AdLoadingJobService.class).create().get();
        adService.onStartJob(new JobParameters(null, null, 2000, adJob.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        ShadowLooper.idleMainLooper();
        AdProfileList profiles = CalldoradoApplication.getInstance(app).getAdConfiguration().getZoneList().getZone("aftercall").adProfileList;
        // Profile p1 ends with this failure status, so the waterfall moves on and the head of the
        // priority queue is profile p2.
        assertEquals("FAILED=dfp error 3", profiles.get(0).requestStatus);
        assertEquals("p2", CalldoradoApplication.getInstance(app).getAdPriorityQueue().get(0).profileModel.profileId);
    }
}
