package app.blocklist;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import k.x.g;
import k.x.i;
import k.x.k_2;
import k.z.a.f.f;

public final class BlockHistoryDaoImpl implements BlockHistoryDao {

    public final k.x.b insertionAdapter;
    public final k_2 deleteStatement;
    public final g database;

    /**
     * Returns every row whose contactNumber equals number exactly. A null number binds NULL, which
     * never matches with =, so the list is empty.
     */
    public List<BlockNumberFilter> findByNumber(String number) {
        String sql = "select * from tb_block_history where contactNumber = ?";
        i roome = i.a(sql, 1);

            if (number == null) {
                roome.bindNull(1);
            } else {
                roome.bindString(1, number);
            }
        Cursor cursor = database.a(roome);

        List<BlockNumberFilter> trackins;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing. The
            // finally block still closes the cursor and releases the query.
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
                      // A row with NULL contactNumber or contactName makes the constructor throw,
                      // so one such row fails the whole lookup.
                      trackins.add(new BlockNumberFilter(id, contactNumber, contactName, userTimestamp));
            }
        } finally {
            cursor.close();
            roome.h();
        }

        return trackins;
    }

    /**
     * Same row mapping as findByNumber, applied to the whole table.
     */
    public List<BlockNumberFilter> findAll() {
        String sql = "Select * from tb_block_history";
        i roome = i.a(sql, 0);
        Cursor cursor = this.database.a(roome);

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
            roome.h();
        }

        return trackins;
    }

    public BlockHistoryDaoImpl(g database) {
        this.database = database;
        this.insertionAdapter = (new k.x.b(database) {

            @Override
            public void a(f statement, Object value) {
                BlockNumberFilter filter = (BlockNumberFilter) value;
               long id = filter.id;
               // Bind positions follow the column list in the INSERT: 1 id, 2 contactNumber, 3
               // contactName, 4 user_timestamp.
               statement.a.bindLong(1, id);
                String contactNumber = filter.contactNumber;
                if (contactNumber == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, contactNumber);
                }

                String contactName = filter.contactName;
                if (contactName == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, contactName);
                }
                long userTimestamp = filter.userTimestamp;
                statement.a.bindLong(4, userTimestamp);

            }

            @Override
            public String b() {
                // nullif sends id 0 as NULL instead of 0. OR REPLACE makes a conflicting row get
                // replaced rather than failing the insert.
                return "INSERT OR REPLACE INTO `tb_block_history`(`id`,`contactNumber`,`contactName`,`user_timestamp`) VALUES (nullif(?, 0),?,?,?)";
            }
        });
        this.deleteStatement = (new k_2(database) {
            @Override
            public String b() {
                // Position 1 is the row id, which CheckNumberTask binds before each run.
                return "delete from tb_block_history where id = ?";
            }
        });
    }

}
