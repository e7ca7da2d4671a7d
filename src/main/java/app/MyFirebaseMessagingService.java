package app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.ads2.AnalyticsLogger;
import app.data.PrefsStore;
import app.notify.FirebaseMasterCallback;
import app.notify.GcmCallback;
import app.notify.NotificationCallback;
import app.notify.network.AdRequest;
import app.notify.request.RequestBody;
import app.receiver.FirebaseAlarmReceiver;
import app.settings2.AdsResponseSaver;
import app.settings2.PrefsHelper;

/**
 * The engine's FCM messages. A new token registers the device (request 2). A data message with
 * "noti_id" fetches that notification (request 3) and shows it, or, with "delay" (ms), sets an
 * alarm to FirebaseAlarmReceiver that fetches and shows it after a random part of that delay;
 * "type": "master" fetches the config again (request 1).
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Held for the service's lifetime; prefsHelper and prefs are only created in onCreate, so they
     * are null before it runs.
     */
    public AdsResponseSaver responseSaver = new AdsResponseSaver();
    public PrefsHelper prefsHelper;
    public PrefsStore prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        prefsHelper = new PrefsHelper(this);
        prefs = new PrefsStore(this);
    }

    @Override
    public void onNewToken(String token) {
        // The token is stored before the registration request is sent.
        prefs.editor.putString("_real_gcm_id_3", token).commit();
        AdRequest request = new AdRequest(this, new GcmCallback(this), 2);
        request.params.gcmId = token;
        request.send(new RequestBody());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        System.out.println("FCM message " + data);
        // A config refresh does not end handling: a message with both "type": "master" and
        // "noti_id" does both.
        if ("master".equals(data.get("type"))) {
            new AdRequest(this, new FirebaseMasterCallback(this, getApplicationContext()), 1).send(new RequestBody());
        }
        String notificationId = data.get("noti_id");
        // Without noti_id nothing more is done, and the id stored by an earlier message stays.
        if (notificationId == null) {
            return;
        }
        // The alarm intent below carries no extras, so the id stored here is the only record of
        // which notification is meant.
        prefs.editor.putString("key_fcm_noti_id", notificationId).commit();
        // String.valueOf turns a missing "delay" into "null", which toInt reads as 0, so the
        // notification is fetched at once. Example: "60000" sets the alarm 0 to 60000 ms from now.
        int delay = AnalyticsLogger.toInt(String.valueOf(data.get("delay")));
        if (delay > 0) {
            Intent intent = new Intent(this, FirebaseAlarmReceiver.class);
            // Fixed request code 2 and an extra-less intent give the same PendingIntent each time,
            // so a later delayed message replaces the pending alarm instead of adding one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // RTC, not RTC_WAKEUP: the alarm does not wake a sleeping device and fires when it
            // next wakes.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC,
                    System.currentTimeMillis() + AnalyticsLogger.randomDelay(delay), pendingIntent);
        } else {
            AdRequest request = new AdRequest(this, new NotificationCallback(this), 3);
            request.params.notificationId = notificationId;
            request.send(new RequestBody());
        }
    }

    /** Shows the decoded notification (a PushMessage) through its type's handler. */
    public static void handleNotification(MyFirebaseMessagingService service, String value) {
        FirebaseAlarmReceiver.dispatchAlarmData(null, service, value);
    }
}
