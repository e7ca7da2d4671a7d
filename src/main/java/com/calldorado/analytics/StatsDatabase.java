/*
 * Keeps one SQLiteOpenHelper per application context, which stores events in the table events,
 * hands out the oldest ones as a StatsBatch and deletes them by id once they are sent. Ids grow
 * with AUTOINCREMENT, so ordering by _id gives insertion order, and deleting _id <= lastId removes
 * the rows of that batch while later inserts survive.
 */
package com.calldorado.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;

/** The SDK's statistics events, kept in "cdo_stats.db" until they are sent. */
public final class StatsDatabase extends SQLiteOpenHelper {
    public static final String TAG = "StatsDatabase";
    private static StatsDatabase instance;

    /** Each event name with the number of its stored rows. */
    public final String countedEventsQuery = "SELECT event, COUNT(*) FROM events GROUP BY event ORDER BY event";
    final Context context;

    private StatsDatabase(Context context) {
        super(context, "cdo_stats.db", null, 1);
        this.context = context;
    }

    public static synchronized StatsDatabase getInstance(Context context) {
        // A different application context replaces the helper.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new StatsDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT NOT NULL, "
                + "timestamp INTEGER NOT NULL, ad_unit TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(StatsEvent event) {
        ContentValues values = new ContentValues();
        values.put("event", event.event);
        values.put("timestamp", event.timestamp);
        values.put("ad_unit", event.adUnit);
        values.put("value", event.value);
        getWritableDatabase().insert("events", null, values);
    }

    /** The oldest events, at most rowLimit of them and, serialized, at most maxBytes long. */
    public synchronized StatsBatch getBatch(long maxBytes, int rowLimit) {
        StatsBatch batch = new StatsBatch();
        // Starts at 2 for the array brackets; each event adds its byte length plus 1 for a comma.
        // Example: with maxBytes 100 and events of 40 bytes, the total runs 43, then 84, then 125,
        // so two events are taken.
        long bytes = 2;
        try (Cursor cursor = getWritableDatabase().query("events",
                new String[]{"_id", "event", "timestamp", "ad_unit", "value"},
                null, null, null, null, "_id", String.valueOf(rowLimit))) {
            while (cursor.moveToNext()) {
                StatsEvent event = new StatsEvent(cursor.getString(1), cursor.getLong(2),
                        cursor.getString(3), cursor.getString(4));
                bytes += event.toJson().toString().getBytes().length + 1;
                // The event that crosses the limit is not added and ends the batch; it stays
                // stored for the next one.
                if (bytes > maxBytes) {
                    break;
                }
                batch.events.add(event);
                // lastId stays -1 when the batch is empty.
                batch.lastId = cursor.getLong(0);
            }
        } catch (JSONException e) {
            // a row that cannot be written as JSON ends the batch
        }
        return batch;
    }

    /** Deletes the rows of a batch the server has taken. */
    public synchronized void delete(StatsBatch batch) {
        // With lastId -1 no row matches, so an empty batch deletes nothing.
        getWritableDatabase().delete("events", "_id <= ?", new String[]{String.valueOf(batch.lastId)});
    }
}
