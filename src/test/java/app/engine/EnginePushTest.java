/*
 * Drives MyFirebaseMessagingService with hand-built messages and checks the notifications, alarms
 * and server requests that follow, using EngineTestBase's server and preferences. A message with a
 * delay schedules an alarm for FirebaseAlarmReceiver, which then fetches and posts the
 * notification; a message without a delay is posted at once. Tapping the posted notification
 * resolves to MapperActivity, which forwards the deep link extras to the splash class named in
 * preferences. The other tests cover token registration, the onboarding topic alarm and the master
 * message that fetches the config again.
 */
package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.MyFirebaseMessagingService;
import app.receiver.FirebaseAlarmReceiver;
import app.receiver.TopicAlarmReceiver;
import app.settings2.AdConstants;
import app.ui.MapperActivity;

/** FCM messages to posted notifications, and a notification's tap to the splash's deep link. */
@RunWith(RobolectricTestRunner.class)
public class EnginePushTest extends EngineTestBase {

    /**
     * Expects an even count of arguments: each even index is a key and the next one its value. For
     * example ("noti_id","12","delay","3000") gives two entries. With no arguments the message is
     * empty and the service is still created.
     */
    public MyFirebaseMessagingService receive(String... data) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
        return service;
    }

    public NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void delayedMessageSetsTheAlarmWhoseReceiverPostsTheNotification() throws Exception {
        receive("noti_id", "12", "delay", "3000");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is unwrapped to its saved intent to see which receiver it
        // targets.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(FirebaseAlarmReceiver.class.getName(), alarm.getComponent().getClassName());
        // The message's noti_id is stored in preferences so the alarm's receiver can fetch that
        // notification when it fires.
        assertEquals("12", prefs.getString("key_fcm_noti_id", null));

        // The alarm is fired by hand. The notification is posted only after its content comes back
        // from the server, which is why the test waits.
        new FirebaseAlarmReceiver().onReceive(app, alarm);
        waitFor(() -> shadowOf(notifications()).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Welcome", shadowOf(notification).getContentTitle().toString());

        // The tap intent is resolved through the package manager, as the system would resolve it,
        // and it must land on MapperActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AdConstants.launchAction, tap.getAction());
        assertEquals(MapperActivity.class.getName(),
                app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        // MapperActivity starts whichever splash class SplashName names, so the preference has to
        // be written before the activity is created.
        prefs.edit().putString("SplashName", "com.ralrovo.speakcallername.engine.SplashActivityV3").commit();
        MapperActivity mapper = Robolectric.buildActivity(MapperActivity.class, tap).create().get();
        // Only create() is run: within it the mapper forwards the stub notification's click_type
        // and click_value to the splash and finishes itself.
        Intent splash = shadowOf(mapper).getNextStartedActivity();
        assertEquals("com.ralrovo.speakcallername.engine.SplashActivityV3", splash.getComponent().getClassName());
        assertEquals("deeplink", splash.getStringExtra("click_type"));
        assertEquals("gcm_rateapp", splash.getStringExtra("click_value"));
        assertTrue(mapper.isFinishing());
    }

    @Test
    public void messageWithoutDelayIsFetchedAndShownAtOnce() throws Exception {
        // Without a delay no alarm is involved; the content is fetched and the notification posted
        // straight away.
        receive("noti_id", "12");
        waitFor(() -> shadowOf(notifications()).getAllNotifications().size() == 1);
        assertNotNull(shadowOf(notifications()).getAllNotifications().get(0).contentIntent);
    }

    @Test
    public void newTokenRegistersTheDevice() throws Exception {
        // Called with no pairs only to obtain a created service.
        MyFirebaseMessagingService service = receive();
        service.onNewToken("token-7");
        // _gcm_registration_3 becomes true once the server has answered, and the first recorded
        // request carries the new token as gcm_id.
        waitFor(() -> prefs.getBoolean("_gcm_registration_3", false));
        assertEquals("token-7", server.requests.get(0).get("gcm_id"));
    }

    @Test
    public void onboardingAlarmPostsTheTopicNotification() throws Exception {
        // The receiver reads this stored onboarding id and sends it to the server as
        // notification_id.
        prefs.edit().putString("key_onboard_noti_id", "12").commit();
        new TopicAlarmReceiver().onReceive(app, new Intent(app, TopicAlarmReceiver.class));
        waitFor(() -> shadowOf(notifications()).getAllNotifications().size() == 1);
        assertEquals("12", server.requests.get(0).get("notification_id"));
    }

    @Test
    public void masterMessageFetchesTheConfigAgain() throws Exception {
        // A master message makes the service fetch the config again; the wait ends when the saved
        // ads version reads 5.
        receive("type", "master");
        waitFor(() -> "5".equals(prefs.getString("_ads_version_3", null)));
    }
}
