package com.calldorado.android.actionreceiver.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoJobSchedulerService;
import com.calldorado.android.ClientConfig;
import com.calldorado.permissions.services.InitService;
import com.calldorado.zU;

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
    public void commEndWithServerConfigAppliesItToClientConfig() throws Exception {
        server = new SdkServer("127.0.0.1", 0, new JSONObject().put("wicMode", 2)
                .put("adZone", "aftercall").put("aftercallEnabled", true).put("nicText", "hello"));
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
        config.setServerUrl("http://127.0.0.1:" + server.getPort());
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);
        zU.a(splash, conditions);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(InitService.class, started).create();
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(666);
        assertNotNull(job);
        ServiceController<CalldoradoJobSchedulerService> controller =
                Robolectric.buildService(CalldoradoJobSchedulerService.class).create();
        controller.get().onStartJob(new JobParameters(null, null, 666, job.getExtras(), null, null, 0,
                false, false, false, null, null, null));

        long end = System.currentTimeMillis() + 10000;
        while (config.getWicMode() != 2) {
            assertTrue("server config not applied", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("aftercall", config.adZone);
        assertTrue(config.aftercallEnabled);
        assertEquals("hello", config.nicText);
        assertNotEquals(Long.MAX_VALUE, config.getLastConfigTime());
        controller.destroy();
    }
}
