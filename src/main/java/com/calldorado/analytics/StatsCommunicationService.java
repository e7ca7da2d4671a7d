/*
 * Turns statistics intents into rows of StatsDatabase and sends the rows in batches on one shared
 * worker thread. sendEvent and sendEventArray only store, while enqueue, start, stop and
 * dispatchEvents queue a send, so sends run one after another in the order they were asked. A send
 * reads one batch, posts it with the client id and the name of its trigger, and deletes it only
 * when the answer has ret 0, so a failed send leaves the rows for a later one.
 */
package com.calldorado.analytics;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.service.CalldoradoCommunicationService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the SDK's statistics events in the database "cdo_stats.db" and sends them to the server
 * (ClientConfig's statsUrl, else its server address + "/stats"); sent events are deleted once
 * the server answers ret 0.
 */
public final class StatsCommunicationService {

    private static final String TAG = "StatsCommunicationService";
    /**
     * A single thread means the database close queued by stop runs only after the send queued just
     * before it.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private StatsCommunicationService() {
    }

    private static void store(Context context, String event, long timestamp, String adUnit) {
        StatsDatabase.getInstance(context).insert(new StatsEvent(event, timestamp, adUnit, null));
    }

    /** Stores the event of intent (event_string, PARAM_EXTRA_EVENT_TIMESTAMP, optional ad unit). */
    public static void sendEvent(Context context, Intent intent) {
        String event = intent.getStringExtra("com.calldorado.stats.receiver.extra.event_string");
        if (event != null) {
            // A missing timestamp extra falls back to the time of storing; an intent without
            // event_string stores nothing.
            store(context, event, intent.getLongExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis()),
                    intent.getStringExtra("PARAM_EXTRA_AD_UNIT_ID_STRING"));
        }
    }

    /** Stores each event of the intent's event_array. */
    public static void sendEventArray(Context context, Intent intent) {
        ArrayList<String> events = intent.getStringArrayListExtra("com.calldorado.stats.receiver.extra.event_array");
        if (events != null) {
            // All events of one array share this timestamp and the same ad unit.
            long timestamp = intent.getLongExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
            for (String event : events) {
                store(context, event, timestamp, intent.getStringExtra("PARAM_EXTRA_AD_UNIT_ID_STRING"));
            }
        }
    }

    /** Queues a send of the stored events, started from the place named by from. */
    public static void enqueue(Context context, String from) {
        dispatchEvents(context, from);
    }

    /** Sends the stored events on a worker thread. */
    public static void dispatchEvents(Context context, final String from) {
        // The application context is kept so that the queued task does not hold on to an activity.
        final Context app = context.getApplicationContext();
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                send(app, from);
            }
        });
    }

    public static void start(Context context) {
        dispatchEvents(context, "start");
    }

    /** Sends what is stored and closes the database. */
    public static void stop(Context context) {
        final Context app = context.getApplicationContext();
        dispatchEvents(context, "stop");
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                StatsDatabase.getInstance(app).close();
            }
        });
    }

    static void send(Context context, String from) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        // With haltStats on, nothing is sent and the events stay stored.
        if (config.haltStats) {
            return;
        }
        StatsDatabase database = StatsDatabase.getInstance(context);
        // Long.MAX_VALUE sets no size cap, so only the row limit bounds the batch; rows beyond it
        // wait for a later send.
        StatsBatch batch = database.getBatch(Long.MAX_VALUE, config.getStatsRowLimit());
        if (batch.size() == 0) {
            return;
        }
        try {
            // Without a stats URL, "/stats" is appended to the server address.
            String url = config.getStatsUrl() != null ? config.getStatsUrl() : config.getServerUrl() + "/stats";
            JSONObject body = new JSONObject().put("clid", config.getClid()).put("from", from).put("events", batch.toJson());
            JSONObject answer = new JSONObject(CalldoradoCommunicationService.post(url, body.toString()));
            // A missing or non-numeric ret reads as -1, which keeps the rows.
            if (answer.optInt("ret", -1) == 0) {
                // Deletes by the batch's lastId, so events stored while the request ran are kept.
                database.delete(batch);
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putLong("last_stats_dispatch", System.currentTimeMillis())
                        .putString("last_work_manager_activator", from).apply();
            }
            // Logged for every answer, so a non-zero ret shows here even though the rows were
            // kept.
            Logger.info(TAG, "sent " + batch.size() + " events from " + from + ", ret " + answer.optInt("ret", -1));
        } catch (IOException | JSONException e) {
            // A network or JSON failure leaves the batch stored for a later send.
            Logger.error(TAG, "sending events failed: " + e);
        }
    }
}
