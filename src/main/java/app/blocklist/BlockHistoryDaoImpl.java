/*
 * Reads and writes rows of tb_block_history through a Room database. Two queries map cursor rows
 * into BlockNumberFilter lists, an insertion adapter writes a filter with insert-or-replace, and a
 * shared statement deletes a row by id. Callers in this code use the adapter and the delete
 * statement fields directly and wrap those writes in their own transactions.
 */
package app.blocklist;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlockHistoryDaoImpl implements BlockHistoryDao {

    public final EntityInsertionAdapter<BlockNumberFilter> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;
    public final RoomDatabase database;

    /**
     * Returns every row whose contactNumber equals the argument, or an empty list when none match.
     */
    public List<BlockNumberFilter> findByNumber(String number) {
        String sql = "select * from tb_block_history where contactNumber = ?";
        RoomSQLiteQuery roome = RoomSQLiteQuery.acquire(sql, 1);

            // A null number is bound as NULL, and since contactNumber = NULL is never true in SQL,
            // the result is then empty.
            if (number == null) {
                roome.bindNull(1);
            } else {
                roome.bindString(1, number);
            }
        Cursor cursor = database.query(roome);

        List<BlockNumberFilter> trackins;
        try {
            // Columns are looked up by name, so the column order of select * does not matter; a
            // missing column throws IllegalArgumentException before any row is read.
            int index1 = cursor.getColumnIndexOrThrow("id");
            int index2 = cursor.getColumnIndexOrThrow("contactNumber");
            int index3 = cursor.getColumnIndexOrThrow("user_timestamp");
            int index4 = cursor.getColumnIndexOrThrow("contactName");
            trackins = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                      long id = cursor.getLong(index1);
                      String contactNumber = cursor.getString(index2);
                      String contactName = cursor.getString(index4);
                      int userTimestamp = cursor.getInt(index3);
                      trackins.add(new BlockNumberFilter(id, contactNumber, contactName, userTimestamp));
            }
        } finally {
            // The finally block closes the cursor and returns the query object to Room's pool even
            // when a column lookup throws.
            cursor.close();
            roome.release();
        }

        return trackins;
    }

    /**
     * Same mapping as findByNumber over the whole table, with no filter and no bound arguments.
     */
    public List<BlockNumberFilter> findAll() {
        String sql = "Select * from tb_block_history";
        RoomSQLiteQuery roome = RoomSQLiteQuery.acquire(sql, 0);
        Cursor cursor = this.database.query(roome);

        List<BlockNumberFilter> trackins;
        try {
            int index1 = cursor.getColumnIndexOrThrow("id");
            int index2 = cursor.getColumnIndexOrThrow("contactNumber");
            int index3 = cursor.getColumnIndexOrThrow("user_timestamp");
            int index4 = cursor.getColumnIndexOrThrow("contactName");
            trackins = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                    long id = cursor.getLong(index1);
                    String contactNumber = cursor.getString(index2);
                    String contactName = cursor.getString(index4);
                    int userTimestamp = cursor.getInt(index3);
                    trackins.add(new BlockNumberFilter(id, contactNumber, contactName, userTimestamp));
            }
        } finally {
            cursor.close();
            roome.release();
        }

        return trackins;
    }

    public BlockHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        // The adapter binds a filter's fields by position to match the column list in createQuery:
        // 1 id, 2 contactNumber, 3 contactName, 4 user_timestamp.
        this.insertionAdapter = (new EntityInsertionAdapter<BlockNumberFilter>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, BlockNumberFilter value) {
                BlockNumberFilter filter = value;
               long id = filter.id;
               statement.bindLong(1, id);
                String contactNumber = filter.contactNumber;
                if (contactNumber == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, contactNumber);
                }

                String contactName = filter.contactName;
                if (contactName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, contactName);
                }
                long userTimestamp = filter.userTimestamp;
                statement.bindLong(4, userTimestamp);

            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in place of an id of 0 and keeps any other id, so id 0
                // writes NULL and id 5 writes 5; with OR REPLACE, a row that conflicts on a unique
                // key is replaced instead of failing.
                return "INSERT OR REPLACE INTO `tb_block_history`(`id`,`contactNumber`,`contactName`,`user_timestamp`) VALUES (nullif(?, 0),?,?,?)";
            }
        });
        // A caller acquires this statement, binds the id at index 1, executes it, and then
        // releases it so it can be handed out again.
        this.deleteStatement = (new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tb_block_history where id = ?";
            }
        });
    }

}
