/*
 * Implements the Room database for a single table, tb_block_history, at schema version 1. It
 * creates and drops the table, checks the table's shape after a migration, wires the invalidation
 * tracker and lazily creates the DAO. Room calls createOpenHelper and createInvalidationTracker
 * while building the database, and the delegate callbacks then run as SQLite opens the file.
 */
package com.ralrovo.speakcallername.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.blocklist.BlockHistoryDao;
import app.blocklist.BlockHistoryDaoImpl;

public final class BlockNumberDatabase_Impl extends BlockNumberDatabase {
    public volatile BlockHistoryDao blockHistoryDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets the schema version. The two hash strings are checked against
        // room_master_table on open to tell whether the stored schema matches this code.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_block_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactNumber` TEXT NOT NULL, `contactName` TEXT NOT NULL, `user_timestamp` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX `index_tb_block_history_id` ON `tb_block_history` (`id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room reads this row back on every open. If its hash differs from the identity
                // hash passed to RoomOpenHelper, the schema changed without a matching migration.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d1b6967b41afd13083c32bb8845578e9\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Destructive migration calls this to remove the table before createAllTables
                // recreates it.
                _db.execSQL("DROP TABLE IF EXISTS `tb_block_history`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored first so that the invalidation tracker and the user
                // callbacks work on the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsTbBlockHistory = new HashMap<String, TableInfo.Column>(4);
                // The last argument is the primary key position: 1 for id and 0 for columns
                // outside the key.
                _columnsTbBlockHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTbBlockHistory.put("contactNumber", new TableInfo.Column("contactNumber", "TEXT", true, 0));
                _columnsTbBlockHistory.put("contactName", new TableInfo.Column("contactName", "TEXT", true, 0));
                _columnsTbBlockHistory.put("user_timestamp", new TableInfo.Column("user_timestamp", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbBlockHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbBlockHistory = new HashSet<TableInfo.Index>(1);
                _indicesTbBlockHistory.add(new TableInfo.Index("index_tb_block_history_id", true, Arrays.asList("id")));
                final TableInfo _infoTbBlockHistory = new TableInfo("tb_block_history", _columnsTbBlockHistory, _foreignKeysTbBlockHistory, _indicesTbBlockHistory);
                // The live schema is read from the database and compared on columns, foreign keys
                // and indices. Any difference aborts the open with both descriptions in the
                // message.
                final TableInfo _existingTbBlockHistory = TableInfo.read(_db, "tb_block_history");
                if (! _infoTbBlockHistory.equals(_existingTbBlockHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle tb_block_history(com.ralrovo.speakcallername.database.BLockNumberFilter).\n"
                            + " Expected:\n" + _infoTbBlockHistory + "\n"
                            + " Found:\n" + _existingTbBlockHistory);
                }
            }
        }, "d1b6967b41afd13083c32bb8845578e9", "de3f2d55a4ccf77875d909c40b92d4ed");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
        // With no shadow tables and no views, only tb_block_history is tracked, so observers of
        // that table are told about writes to it.
        final Map<String, Set<String>> _viewTables = Collections.emptyMap();
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_block_history");
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread. The DELETE commits only if it completes, because
        // endTransaction in finally rolls back a transaction that was not marked successful.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_block_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public BlockHistoryDao getBlockHistoryDao() {
        // This is double-checked locking. The volatile field lets callers skip the lock once a DAO
        // exists, and the second check inside the lock stops two threads from each creating a DAO.
        if (blockHistoryDao != null) {
            return blockHistoryDao;
        } else {
            synchronized(this) {
                if(blockHistoryDao == null) {
                    blockHistoryDao = new BlockHistoryDaoImpl(this);
                }
                return blockHistoryDao;
            }
        }
    }
}
