/*
 * Keeps contacts only in memory, in the provider instance that saveContact registers. query
 * matches the lookup URI's last path segment against each stored number with
 * PhoneNumberUtils.compare and returns the matching names.
 */
package com.ralrovo.speakcallername.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The phone's contacts for tests: a provider under the contacts authority that stores a name per
 * number (insert with DISPLAY_NAME and NUMBER) and answers PhoneLookup queries as the real one does.
 */
public class TestContactsProvider extends ContentProvider {
    /**
     * Maps number to name in insertion order, so matches come back in the order contacts were
     * saved; saving the same number again replaces its name.
     */
    private final Map<String, String> names = new LinkedHashMap<>();

    /** Registers the provider and saves one contact in it. */
    public static void saveContact(Context context, String name, String number) {
        Robolectric.setupContentProvider(TestContactsProvider.class, ContactsContract.AUTHORITY);
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        // The values go under the contacts Data URI, but insert ignores the URI and reads only the
        // two keys.
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contact);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A missing number or name is stored as a null key or null value.
        names.put(values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER), values.getAsString(ContactsContract.Contacts.DISPLAY_NAME));
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each row holds only the name, so the caller's projection must have exactly one column,
        // or addRow throws on the length mismatch.
        MatrixCursor cursor = new MatrixCursor(projection);
        // Selection, selection arguments and sort order are ignored; a number that matches several
        // stored numbers yields several rows, and no match yields an empty cursor.
        String number = uri.getLastPathSegment();
        for (Map.Entry<String, String> contact : names.entrySet()) {
            if (PhoneNumberUtils.compare(contact.getKey(), number)) {
                cursor.addRow(new Object[]{contact.getValue()});
            }
        }
        return cursor;
    }

    /**
     * Type, delete and update do nothing here: they return null or 0 without touching the stored
     * names.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
