/*
 * Stands in for a content provider in tests, keeping rows per URI string in the static ROWS map,
 * which tests may also fill directly. query returns every row of a URI as a MatrixCursor, insert
 * appends, and delete removes rows whose named column equals the argument. update changes nothing
 * and getType gives null.
 */
package app.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test provider: keeps the rows a test inserts per URI and returns them (selection ignored). */
public class FakeProvider extends ContentProvider {
    public static final Map<String, List<ContentValues>> ROWS = new HashMap<>();

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // An unknown URI gives an empty cursor rather than null.
        List<ContentValues> rows = ROWS.containsKey(uri.toString()) ? ROWS.get(uri.toString()) : new ArrayList<>();
        // Without a projection, the columns are the keys of the first row, so keys found only in
        // later rows are dropped; a requested column that a row lacks comes back null.
        String[] columns = projection != null ? projection : rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = ROWS.computeIfAbsent(uri.toString(), k -> new ArrayList<>());
        rows.add(values);
        // The id is the list size after adding, e.g. the third row inserted for a URI gets id 3.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override public String getType(Uri uri) { return null; }
    /** Deletes the rows whose column equals the argument of a "COLUMN=?" selection. */
    @Override public int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> rows = ROWS.getOrDefault(uri.toString(), new ArrayList<>());
        String column = selection.replace("=?", "").trim();
        int before = rows.size();
        // Column names match ignoring case and values are compared as strings, so "Number=?" with
        // "5" removes a row whose number column holds the integer 5.
        rows.removeIf(row -> row.keySet().stream().anyMatch(key -> key.equalsIgnoreCase(column) && args[0].equals(row.getAsString(key))));
        return before - rows.size();
    }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
