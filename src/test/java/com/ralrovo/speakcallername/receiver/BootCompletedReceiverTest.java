/*
 * Checks that the boot broadcast starts the speaking service. The service then either keeps its
 * running notification in the foreground or drops it and stops itself, depending on a stored
 * preference.
 */
package com.ralrovo.speakcallername.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralrovo.speakcallername.service.TtsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends the boot broadcast and checks that the started service is TtsService. It then builds a
     * new service from that exact intent, runs its create and start command, and returns its
     * shadow for the checks.
     */
    private ShadowService bootAndStartService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TtsService.class.getName(), started.getComponent().getClassName());
        return shadowOf(Robolectric.buildService(TtsService.class, started).create().startCommand(0, 1).get());
    }

    @Test
    public void bootStartsTheRunningNotificationOnlyWhenItIsOn() {
        // No preference is stored yet, so this run shows the service's behaviour with the
        // running-notification flag at its default.
        ShadowService service = bootAndStartService();
        assertEquals(TtsService.NOTIFICATION_ID, service.getLastForegroundNotificationId());
        assertFalse(service.isForegroundStopped());

        // With the flag stored as false, the same boot path must stop the foreground state and
        // call stopSelf.
        app.getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE).edit()
                .putBoolean("PREF_RUNNING_NOTIFICATION", false).apply();
        service = bootAndStartService();
        assertTrue(service.isForegroundStopped());
        assertTrue(service.isStoppedBySelf());
    }
}
