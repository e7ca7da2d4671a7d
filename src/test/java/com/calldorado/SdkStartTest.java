/*
 * Checks how the SDK starts once the user's conditions are accepted, and holds the helpers the
 * other tests share: runJob plays the scheduler's part for the SDK's pending job, waitFor polls a
 * condition while idling the main looper, and sent finds the last broadcast with an action. The
 * start test follows the chain: accepted conditions, InitService started, job run, config request,
 * reply broadcast. It then sends a rating request and counts config replies to prove just one
 * config request went out. The second test shows that one declined condition starts nothing.
 */
package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoJobSchedulerService;
import com.calldorado.android.ClientConfig;
import com.calldorado.permissions.services.InitService;
import com.calldorado.util.BytesCodec;
import com.calldorado.util.CipherUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    private SdkServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the pending SDK job as the system would, then delivers the broadcasts it sent. */
    static void runJob(Context context) {
        // The SDK's job is looked up under id 666; the assertion fails if nothing was scheduled
        // there.
        JobInfo job = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(666);
        assertNotNull("SDK job scheduled", job);
        ServiceController<CalldoradoJobSchedulerService> controller =
                Robolectric.buildService(CalldoradoJobSchedulerService.class).create();
        // JobParameters is built by hand from the pending job's extras, so the job's own code runs
        // inside the test; the service is created, started and destroyed in that order.
        controller.get().onStartJob(new JobParameters(null, null, 666, job.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        controller.destroy();
        // Delivers the broadcasts the job queued on the main looper.
        ShadowLooper.idleMainLooper();
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Allows ten seconds; after that the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background threads time to work, and idling afterwards delivers what
            // they posted to the main looper before the condition is checked again.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Each matching broadcast overwrites found, so the last one with the action wins; null means
     * none was sent.
     */
    static Intent sent(Application app, String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void acceptingConditionsStartsSdkWithOneConfigRequestAndRatingsAreAnswered() throws Exception {
        // The server answers with a config whose wicMode is 2, later found in the decrypted reply.
        server = new SdkServer("127.0.0.1", 0, new JSONObject().put("wicMode", 2));
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        final ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
        config.setServerUrl("http://127.0.0.1:" + server.getPort());
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();

        HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);
        CalldoradoConditions.accept(splash, conditions);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InitService.class.getName(), started.getComponent().getClassName());
        // Creating the service with the intent it was started with runs its start-up work before
        // runJob looks for the pending job.
        Robolectric.buildService(InitService.class, started).create();
        runJob(app);

        assertTrue(config.isJobSchedulerInit());
        assertTrue(config.isInitialized());
        assertEquals("speakcallername", config.getAccountId());
        waitFor(() -> sent(app, "com.calldorado.android.intent.COMM_END") != null);
        Intent reply = sent(app, "com.calldorado.android.intent.COMM_END");
        // The reply carries, under senderClidInit, the client id the config holds after the start.
        assertEquals(config.getClid(), reply.getStringExtra("senderClidInit"));
        JSONObject answer = new JSONObject(CipherUtil.decrypt(
                BytesCodec.decode(reply.getStringExtra("replyList").getBytes(StandardCharsets.UTF_8))));
        assertEquals(2, answer.getJSONObject("config").getInt("wicMode"));

        // A rating request goes to the server after the start's requests and is answered.
        app.sendBroadcast(new Intent("com.calldorado.android.intent.SEND_RATING_REQ").setPackage(app.getPackageName()));
        waitFor(() -> CalldoradoApplication.getInstance(app).getResultStore().serverResponse != null);
        assertEquals(config.getClid(), server.getReports("review").get(0).getString("clid"));
        assertEquals("review", CalldoradoApplication.getInstance(app).getResultStore().serverResponse.dataPairs.get(1));
        // Counts config replies over the whole test; exactly one proves that neither the start nor
        // the rating request sent a second config request.
        int configReplies = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.calldorado.android.intent.COMM_END".equals(intent.getAction())
                    && "config".equals(intent.getBundleExtra("requestBundle").getString("type"))) {
                configReplies++;
            }
        }
        assertEquals(1, configReplies);
    }

    @Test
    public void withoutAcceptedConditionsNothingStarts() {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        // With the privacy policy declined, an accepted EULA alone starts no service.
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, false);
        CalldoradoConditions.accept(splash, conditions);
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
