/*
 * Checks that analytics events logged through StatsReceiver reach the local SdkServer on the daily
 * alarm or on a Wi-Fi connection, are not sent a second time, and are not sent on a change without
 * Wi-Fi. Each test points the client config at a fresh server, logs events and triggers delivery
 * with an alarm broadcast, a direct Wi-Fi receiver call or a connectivity broadcast. Sends are
 * then polled for on the server's recorded events, and their absence is checked after a fixed
 * wait. stopServer relies on every test having created a server.
 */
package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.analytics.WifiReceiver;
import com.calldorado.analytics.alarm.AlarmScheduler;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    private SdkServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void dailyAlarmEventsReachTheServerOnce() throws Exception {
        server = new SdkServer("127.0.0.1", 0, new JSONObject());
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
        config.setServerUrl("http://127.0.0.1:" + server.getPort());
        config.setClid("client-1");

        // Registering must leave an alarm repeating once a day; sending its PendingIntent by hand
        // and idling runs what the alarm triggers before the custom event is logged.
        AlarmScheduler.registerAlarm(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        StatsReceiver.logEventIfAllowed(app, "custom_event", null);

        app.sendBroadcast(new Intent("ACTION_DAILY_ALARM").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        // Two events are expected in this order: the daily init data, then the custom event, both
        // carrying the client id set above.
        SdkStartTest.waitFor(() -> server.getEvents().size() >= 2);
        List<JSONObject> events = server.getEvents();
        assertEquals("daily_init_data", events.get(0).getString("event"));
        assertEquals("custom_event", events.get(1).getString("event"));
        assertEquals("client-1", events.get(0).getString("clid"));

        // A second alarm with nothing new logged must send nothing; with no reply to poll for, the
        // test waits a fixed 300 ms and checks the count stayed at two.
        app.sendBroadcast(new Intent("ACTION_DAILY_ALARM").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        assertEquals("sent events are not sent again", 2, server.getEvents().size());
    }

    @Test
    public void wifiConnectionSendsStoredEvents() throws Exception {
        server = new SdkServer("127.0.0.1", 0, new JSONObject());
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        CalldoradoApplication.getInstance(app).getClientConfig().setServerUrl("http://127.0.0.1:" + server.getPort());
        StatsReceiver.logEventIfAllowed(app, "wifi_event", null);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks Wi-Fi as connected in the shadow connectivity manager; the receiver is then called
        // directly instead of through a broadcast.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new WifiReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SdkStartTest.waitFor(() -> server.getEvents().size() == 1);
        assertEquals("wifi_event", server.getEvents().get(0).getString("event"));
    }

    @Test
    public void connectivityChangeWithoutWifiSendsNothing() throws Exception {
        server = new SdkServer("127.0.0.1", 0, new JSONObject());
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        CalldoradoApplication.getInstance(app).getClientConfig().setServerUrl("http://127.0.0.1:" + server.getPort());
        StatsReceiver.logEventIfAllowed(app, "wifi_event", null);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no Wi-Fi network info, the connectivity change finds no Wi-Fi and the stored event
        // must stay unsent.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        // An absent send cannot be polled for, so a fixed wait gives any stray send time to reach
        // the server.
        Thread.sleep(300);
        assertEquals(0, server.getEvents().size());
    }
}
