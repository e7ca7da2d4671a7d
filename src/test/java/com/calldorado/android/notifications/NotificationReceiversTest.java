/*
 * Calls onReceive directly on the reoptin and update notification receivers with one show intent.
 * It then checks the last message each receiver logs under its own tag, to see where each one
 * stopped.
 */
package com.calldorado.android.notifications;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiversTest {

    /**
     * With nothing logged under the tag, size() - 1 is -1 and get throws, failing the test.
     */
    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void reoptinAndUpdateNotificationsGetTheAppIconAndStopOnlyAtTheirEmptyHiddenStrings() {
        Application app = RuntimeEnvironment.getApplication();
        // One intent serves both receivers; skipConditions is set true.
        Intent show = new Intent("com.calldorado.android.intent.NOTIFICATION_SHOW").putExtra("skipConditions", true);
        new ReoptinNotificationReceiver().onReceive(app, show);
        new UpdateNotificationReceiver().onReceive(app, show);
        // Both build their notification with the large icon, then read their empty encodedData (README).
        assertEquals("Index 8 out of bounds for length 0", lastLog("ReoptinNotificationReceiver"));
        assertEquals("Index 0 out of bounds for length 0", lastLog("UpdateNotificationReceiver"));
    }
}
