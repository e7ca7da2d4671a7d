/*
 * Owns the re-engagement SQLite file and hands out its tables through one shared instance.
 * getInstance builds the helper on the application context, the constructor opens the writable
 * database once and wraps it in ClientTable for host messages and EngagementTable for server
 * offers, and events go through insert or addEvent on the helper itself. All these writers share
 * that one database handle. getInstance is synchronized, so two threads asking at the same moment
 * get the same object.
 */
package com.calldorado.android.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calldorado.data.ReEngagement;

/**
 * The re-engagement database "cdo_re_engagement.db": the host app's messages
 * (re_engagement_client, keyed by name in _id) and the user's events (events).
 */
public class ReEngagementDatabase extends SQLiteOpenHelper {

    /**
     * Compared by identity with the caller's application context; a different context object makes
     * getInstance build a new helper.
     */
    private static ReEngagementDatabase instance;

    private final Context context;
    public final SQLiteDatabase database;
    public final ClientTable table;
    public final EngagementTable dao;

    /** The table of the host app's re-engagement messages. */
    public static final class ClientTable {
        public final SQLiteDatabase database;

        ClientTable(SQLiteDatabase database) {
            this.database = database;
        }

        public long insert(ReEngagementClient client) {
            ContentValues values = new ContentValues();
            // The name is the primary key, so a second message with the same name makes
            // insertOrThrow throw a SQLiteConstraintException instead of returning -1.
            values.put("_id", client.name);
            values.put("url", client.url);
            values.put("message", client.message);
            values.put("image", client.image);
            values.put("image_id", client.imageId);
            // Dates go in as epoch milliseconds, and a null date stays NULL.
            values.put("start_date", client.start == null ? null : client.start.getTime());
            values.put("end_date", client.end == null ? null : client.end.getTime());
            return database.insertOrThrow("re_engagement_client", null, values);
        }
    }

    /** The table of the server's re-engagement offers. */
    public static final class EngagementTable {
        public final SQLiteDatabase database;

        EngagementTable(SQLiteDatabase database) {
            this.database = database;
        }

        public long insert(ReEngagement engagement) {
            ContentValues values = new ContentValues();
            // The offer type is stored by its enum name, or NULL when it is unset.
            values.put("type", engagement.type == null ? null : engagement.type.name());
            values.put("prefix_path", engagement.prefixPath);
            return database.insertOrThrow("re_engagement", null, values);
        }
    }

    private ReEngagementDatabase(Context context) {
        super(context, "cdo_re_engagement.db", null, 1);
        this.context = context;
        // Opening the database here runs onCreate on first use, so all three tables exist before
        // any insert is made.
        database = getWritableDatabase();
        table = new ClientTable(database);
        dao = new EngagementTable(database);
    }

    public static synchronized ReEngagementDatabase getInstance(Context context) {
        // Reference comparison: the helper is rebuilt whenever the caller's application context is
        // a different object from the stored one.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ReEngagementDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file is first created, so a table added here later does not
        // appear in an existing file while the version stays 1.
        db.execSQL("CREATE TABLE re_engagement_client (_id TEXT PRIMARY KEY, url TEXT, message TEXT, image BLOB, "
                + "image_id INTEGER, start_date INTEGER, end_date INTEGER)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, status TEXT, business INTEGER, "
                + "contact INTEGER, incoming INTEGER, kind TEXT, time TEXT, detail TEXT, number TEXT)");
        db.execSQL("CREATE TABLE re_engagement (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, prefix_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(EventModel event) {
        ContentValues values = new ContentValues();
        // status and kind must be non-null, since name() on a null enum throws before anything is
        // written.
        values.put("status", event.status.name());
        // The three booleans are stored as 1 or 0 in their INTEGER columns.
        values.put("business", event.business);
        values.put("contact", event.contact);
        values.put("incoming", event.incoming);
        values.put("kind", event.kind.name());
        values.put("time", event.time);
        values.put("detail", event.detail);
        values.put("number", event.number);
        // Unlike the two table inserts, this one returns -1 on failure instead of throwing.
        return database.insert("events", null, values);
    }

    public long addEvent(EventModel event) {
        return insert(event);
    }

    /** Deletes all re-engagement offers; returns how many. */
    public int deleteAll() {
        // Only the server offers table is emptied; the events and the host messages stay.
        return database.delete("re_engagement", null, null);
    }
}
