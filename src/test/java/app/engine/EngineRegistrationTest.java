/*
 * Tests how the engine registers the device and its topics with the server replacement, and what
 * it keeps in preferences. AdRequest with a ReceiverCallback on an EngineHandler sends the
 * registration; the reply sets the registration flag and stored values, and an error clears the
 * flag. The dashboard test checks that launching MainActivity sends exactly one gcm registration.
 * The topic tests give TopicSubscribeListener a completed task per topic, which leads to one
 * topics request and an onboarding alarm. The last test checks that a failed topic request clears
 * the all-topics flag.
 */
package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.tasks.Tasks;
import com.ralrovo.speakcallername.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.notify.network.AdRequest;
import app.notify.request.RequestBody;
import app.settings2.AdConstants;
import app.utils.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class EngineRegistrationTest extends EngineTestBase {

    @Test
    public void gcmRegistrationStoresTheRegisteredDevice() throws Exception {
        EngineHandler engine = new EngineHandler(app);
        // The same number 2 is passed again to onError below, so both calls refer to this kind of
        // request.
        AdRequest request = new AdRequest(app, new ReceiverCallback(engine), 2);
        request.params.gcmId = "token-1";
        request.send(new RequestBody());
        waitFor(() -> prefs.getBoolean("_gcm_registration_3", false));
        assertEquals("token-1", server.requests.get(0).get("gcm_id"));
        assertEquals(AdConstants.regApp, prefs.getString("key_reg_app_3", null));
        assertEquals(DeviceInfo.getOsVersion(), prefs.getString("key_android_version_3", null));

        // The default of true in the read below means the assertion passes only if false was
        // actually stored by onError.
        new ReceiverCallback(engine).onError("timeout", 2);
        assertFalse(prefs.getBoolean("_gcm_registration_3", true));
    }

    @Test
    public void dashboardRegistersOnceWhenItsUpdateCheckHasAnswered() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Once a gcm request has been seen, half a second and a looper idle give any duplicate
        // time to arrive before counting. The list is locked because the server adds to it from
        // its own thread.
        waitFor(() -> received("gcm"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (server.requests) {
            assertEquals(1, server.requests.stream().filter(request -> "gcm".equals(request.get("endpoint"))).count());
        }
    }

    @Test
    public void allTopicsSubscribedRegisterThemAndSetTheOnboardingAlarm() throws Exception {
        EngineHandler engine = new EngineHandler(app);
        engine.appVersion = "AV_1";
        // All seven topics are listed as subscribed, and each listener gets a successful task.
        // After the last one completes, the engine sends them in one request as a comma-joined
        // topics field.
        engine.topics = new ArrayList<>(Arrays.asList("all", "C_us", "AV_1", "OS_15", "DV_x", "DT_01-Jan-2026", "DT_Jan-2026"));
        engine.pendingTopics = new ArrayList<>();
        for (String topic : engine.topics) {
            new TopicSubscribeListener(engine, topic).onComplete(Tasks.forResult(null));
        }
        waitFor(() -> "12".equals(prefs.getString("key_onboard_noti_id", null)));
        assertEquals(String.join(",", engine.topics), server.requests.get(0).get("topics"));
        assertTrue(prefs.getBoolean("_register_all_topics", false));
        assertEquals("AV_1", prefs.getString("key_topic_app_ver", null));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals("app.receiver.TopicAlarmReceiver",
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        // The stored random onboarding delay must be no more than 3000.
        assertTrue(prefs.getInt("key_fcm_random_onboard", -1) <= 3000);
    }

    @Test
    public void failedTopicRequestClearsTheRegistration() throws Exception {
        EngineHandler engine = new EngineHandler(app);
        // With the server stopped, the topic request fails, and the preset flag must then be
        // cleared to false.
        server.stop();
        prefs.edit().putBoolean("_register_all_topics", true).commit();
        engine.subscribeTopics(new ArrayList<>(Arrays.asList("all")));
        waitFor(() -> !prefs.getBoolean("_register_all_topics", true));
    }
}
