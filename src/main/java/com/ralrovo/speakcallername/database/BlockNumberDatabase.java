/*
 * Declares the Room database for block history and hands out a shared instance stored in a static
 * field, backed by the file "Call_Name_Speaker_Block_History".
 */
package com.ralrovo.speakcallername.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Reflection;

import app.blocklist.BlockHistoryDao;

public abstract class BlockNumberDatabase extends RoomDatabase {

    public static BlockNumberDatabase instance;

    /**
     * The database is built only while the field is still null. Building it from the application
     * context keeps it from holding on to an activity.
     */
    public static final BlockNumberDatabase getInstance(Context context) {
        if (instance == null){
            synchronized (Reflection.getOrCreateKotlinClass(BlockNumberDatabase.class)) {
                instance = Room.databaseBuilder(context.getApplicationContext(), BlockNumberDatabase.class, "Call_Name_Speaker_Block_History").build();
            }
        }
        return instance;
    }

    public abstract BlockHistoryDao getBlockHistoryDao();
}
