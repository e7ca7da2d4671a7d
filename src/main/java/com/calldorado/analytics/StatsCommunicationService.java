package com.calldorado.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.service.CalldoradoCommunicationService;

import org.json.JSONArray;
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
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static StatsDatabase database;

    private StatsCommunicationService() {
    }

    private static final class StatsDatabase extends SQLiteOpenHelper {
        final Context context;

        StatsDatabase(Context context) {
            super(context, "cdo_stats.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT NOT NULL, "
                    + "timestamp INTEGER NOT NULL, ad_unit TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db(Context context) {
        if (database == null || database.context != context.getApplicationContext()) {
            database = new StatsDatabase(context.getApplicationContext());
        }
        return database.getWritableDatabase();
    }

    private static void store(Context context, String event, long timestamp, String adUnit) {
        ContentValues values = new ContentValues();
        values.put("event", event);
        values.put("timestamp", timestamp);
        values.put("ad_unit", adUnit);
        db(context).insert("events", null, values);
    }

    /** Stores the event of intent (event_string, PARAM_EXTRA_EVENT_TIMESTAMP, optional ad unit). */
    public static void sendEvent(Context context, Intent intent) {
        String event = intent.getStringExtra("com.calldorado.stats.receiver.extra.event_string");
        if (event != null) {
            store(context, event, intent.getLongExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis()),
                    intent.getStringExtra("PARAM_EXTRA_AD_UNIT_ID_STRING"));
        }
    }

    /** Stores each event of the intent's event_array. */
    public static void sendEventArray(Context context, Intent intent) {
        ArrayList<String> events = intent.getStringArrayListExtra("com.calldorado.stats.receiver.extra.event_array");
        if (events != null) {
            long timestamp = intent.getLongExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
            for (String event : events) {
                store(context, event, timestamp, intent.getStringExtra("PARAM_EXTRA_AD_UNIT_ID_STRING"));
            }
        }
    }

    public static void enqueue(Context context, String event) {
        store(context, event, System.currentTimeMillis(), null);
    }

    /** Sends the stored events on a worker thread. */
    public static void dispatchEvents(Context context, final String from) {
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
        dispatchEvents(context, "stop");
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (StatsCommunicationService.class) {
                    if (database != null) {
                        database.close();
                        database = null;
                    }
                }
            }
        });
    }

    static void send(Context context, String from) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        if (config.haltStats) {
            return;
        }
        SQLiteDatabase db = db(context);
        JSONArray events = new JSONArray();
        long lastId = -1;
        try (Cursor cursor = db.query("events", new String[]{"_id", "event", "timestamp", "ad_unit"},
                null, null, null, null, "_id", String.valueOf(config.getStatsRowLimit()))) {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                events.put(new JSONObject().put("event", cursor.getString(1)).put("timestamp", cursor.getLong(2))
                        .put("adUnit", cursor.isNull(3) ? JSONObject.NULL : cursor.getString(3)));
            }
            if (lastId < 0) {
                return;
            }
            String url = config.getStatsUrl() != null ? config.getStatsUrl() : config.getServerUrl() + "/stats";
            JSONObject body = new JSONObject().put("clid", config.getClid()).put("from", from).put("events", events);
            JSONObject answer = new JSONObject(CalldoradoCommunicationService.post(url, body.toString()));
            if (answer.optInt("ret", -1) == 0) {
                db.delete("events", "_id <= ?", new String[]{String.valueOf(lastId)});
            }
            Logger.info(TAG, "sent " + events.length() + " events from " + from + ", ret " + answer.optInt("ret", -1));
        } catch (IOException | JSONException e) {
            Logger.error(TAG, "sending events failed: " + e);
        }
    }
}
