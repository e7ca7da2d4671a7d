/*
 * Checks that Robolectric builds the app from its manifest. The Application must be
 * AppApplicationNew, and startup alone must create a notification channel with id default named
 * after the app. A second test checks that the lookup id ViewIds.toolbar matches the generated
 * R.id.toolbar.
 */
package com.ralrovo.speakcallername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ralrovo.speakcallername.base.AppApplicationNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui2.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void applicationFromTheManifestCreatesTheDefaultChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // RuntimeEnvironment supplies the Application class named in the manifest, so this checks
        // the manifest entry.
        assertTrue(app instanceof AppApplicationNew);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing in this test creates the channel, so it must already exist after startup.
        NotificationChannel channel = manager.getNotificationChannel("default");
        assertNotNull(channel);
        assertEquals(app.getString(R.string.app_name), channel.getName().toString());
    }

    @Test
    public void idsLookedUpByNumberKeepTheirNumberInR() {
        // The test fails if ViewIds.toolbar and the generated R.id.toolbar stop holding the same
        // number.
        assertEquals(ViewIds.toolbar, R.id.toolbar);
    }
}
