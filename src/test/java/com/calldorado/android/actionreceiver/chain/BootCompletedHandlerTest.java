/*
 * Checks that a boot-completed intent passed to ActionReceiver schedules an alarm whose
 * PendingIntent names CDOAlarmReceiver explicitly, by reading the next scheduled alarm back from
 * the shadow alarm manager.
 */
package com.calldorado.android.actionreceiver.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.calldorado.analytics.alarm.CDOAlarmReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.actionreceiver.ActionReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedHandlerTest {

    @Test
    public void bootRegistersTheDailyAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        // handlers act once a server config has been applied before they were created
        CalldoradoApplication.getInstance(app).getClientConfig().setLastConfigTime(0);

        // onReceive is called directly, and the alarm is read right after it, with no broadcast
        // queue or looper idling in between.
        new ActionReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm's saved intent must carry an explicit component naming the alarm receiver.
        assertEquals(CDOAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
