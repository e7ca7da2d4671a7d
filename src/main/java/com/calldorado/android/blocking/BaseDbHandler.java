/*
 * Opens, and on first use creates, the blocking database with its single table tbl_block; the
 * writable handle is kept in database for subclasses, and building an instance opens the file at
 * once.
 */
package com.calldorado.android.blocking;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the block database, which holds the table tbl_block.
 */
public class BaseDbHandler {
    private static final String DATABASE_NAME = "cdoblockdb";

    protected SQLiteDatabase database;

    public BaseDbHandler(Context context) {
        // The helper is at schema version 1, and onCreate runs only when the database file is
        // first made, so a change to this CREATE statement reaches existing installs only through
        // a higher version number.
        database = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE tbl_block (block_prefix TEXT, block_phoneno TEXT, block_type INTEGER, contact_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }
}
