/*
 * Exercises the SDK's public entry points under Robolectric: a broadcast to the token receiver,
 * the overlay permission check and request, opening settings, ending the overlay permission flow
 * before and after the conditions are accepted, and a search broadcast. Each test inspects what
 * the shadows recorded, such as started activities, started services, broadcasts or log lines. The
 * search test reuses SdkStartTest.sent to find the broadcast it checks.
 */
package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.calldorado.android.FirebaseTokenReceiver;
import com.calldorado.android.SettingsActivity;
import com.calldorado.android.ui.OverlayGuideActivity;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.permissions.services.InitService;
import com.calldorado.util.BytesCodec;
import com.calldorado.util.CipherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CalldoradoTest {

    /** Without a Firebase project there is no token to log; the receiver still takes its broadcast. */
    @Test
    public void firebaseTokenReceiverTakesItsBroadcastWithoutAFirebaseProject() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent().setClassName(app, FirebaseTokenReceiver.class.getName()));
        // sendBroadcast only queues the broadcast; idling the main looper delivers it, so the
        // receiver's log line exists before it is read.
        ShadowLooper.idleMainLooper();
        // Only the first line logged under the receiver's tag is checked, and it is compared in
        // full, so any text appended after the prefix would fail the test.
        assertEquals("onReceive: ", ShadowLog.getLogsForTag("FirebaseTokenReceiver").get(0).msg);
    }

    @Test
    public void overlayPermissionCheckAndRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One slot per request, in an array because the lambdas can only capture effectively final
        // locals: slot 0 must stay false while the permission is missing, and slot 1 takes the
        // granted value once it is held.
        boolean[] heard = new boolean[2];
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(Calldorado.hasPermission(activity, Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        // With overlays denied, the request starts activities and does not call back.
        Calldorado.requestOverlayPermission(activity, granted -> heard[0] = true);
        assertFalse(heard[0]);
        // the guide opens over the system's screen
        assertEquals(OverlayGuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        // Once overlays can be drawn, the request answers at once through the callback with true.
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(Calldorado.hasPermission(activity, Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        Calldorado.requestOverlayPermission(activity, granted -> heard[1] = granted);
        assertTrue(heard[1]);
    }

    @Test
    public void settingsScreenAndRestartAfterPermissionFlow() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calldorado.openSettings(app);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Calldorado.endOverlayPermissionFlow(activity);
        assertEquals(null, shadowOf(app).getNextStartedService());
        HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);
        CalldoradoConditions.accept(activity, conditions);
        // Accepting the conditions starts a service of its own, so the queue is cleared to be sure
        // the InitService seen next comes from ending the flow.
        shadowOf(app).clearStartedServices();
        Calldorado.endOverlayPermissionFlow(activity);
        assertEquals(InitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(Calldorado.getSettings(app).isReoptinAllowed());
    }

    @Test
    public void searchBroadcastsTheEncryptedNumber() {
        Application app = RuntimeEnvironment.getApplication();
        Calldorado.search(app, new CDOPhoneNumber("+4512345678"));
        Intent search = SdkStartTest.sent(app, "com.calldorado.android.intent.SEARCH");
        // The phone extra is the encoded, encrypted number and the iv extra its vector; decoding,
        // then decrypting with that vector, must give back the number exactly as passed.
        String number = CipherUtil.decrypt(BytesCodec.decode(search.getStringExtra("phone").getBytes(StandardCharsets.UTF_8)),
                search.getByteArrayExtra("iv"));
        assertEquals("+4512345678", number);
    }
}
