/*
 * Looks up the phone's contacts through the Android contacts provider and keeps one looked-up
 * contact in cache. getContact and getContacts both store the application context first, because
 * isEnabled needs it to check the READ_CONTACTS permission; until one of them has run, isEnabled
 * returns false. getContact answers from cache when the number matches exactly, otherwise it
 * queries PhoneLookup and puts the first hit into cache. setContact replaces or clears the cache
 * directly, and both accessors return the same single instance.
 */
package com.calldorado.android.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.calldorado.android.Logger;
import com.calldorado.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts, read through the contacts provider. cache holds the contact of the current
 * call once it is known; a call start clears it.
 */
public class ContactApi {

    private static final String TAG = "ContactApi";
    private static final ContactApi INSTANCE = new ContactApi();

    /**
     * Public and written by getContact and setContact without locking; a hit needs the exact same
     * number string, so "+4512345678" and "12345678" are different keys.
     */
    public Contact cache;
    /**
     * Application context, set by the first lookup; null until then.
     */
    private Context context;

    public static ContactApi getInstance() {
        return INSTANCE;
    }

    public static ContactApi getApi() {
        return INSTANCE;
    }

    /** Whether the contacts can be read (the permission is granted). */
    public boolean isEnabled() {
        return context != null && PermissionUtil.hasPermission(context, android.Manifest.permission.READ_CONTACTS);
    }

    public void setContact(Contact contact, boolean cached, String from) {
        Logger.debug(TAG, "setContact from " + from + ": " + (contact == null ? null : contact.name) + ", cached " + cached);
        // cached and from are only logged; the given contact, null included, always replaces the
        // cache.
        cache = contact;
    }

    /** The contact that has number, or null (also when contacts cannot be read). */
    public Contact getContact(Context context, String number) {
        // Stored before the checks so that isEnabled has a context even on the very first call.
        this.context = context.getApplicationContext();
        if (number == null || number.isEmpty() || !isEnabled()) {
            return null;
        }
        // Exact string match only; the same number written differently goes to the provider again.
        if (cache != null && number.equals(cache.number)) {
            return cache;
        }
        // The number is URI-encoded into PhoneLookup's filter URI; only the first row's _ID and
        // DISPLAY_NAME are read, and the new Contact keeps the number as passed in, not the
        // provider's own form.
        try (Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                cache = new Contact(cursor.getLong(0), cursor.getString(1), number);
                return cache;
            }
        } catch (RuntimeException e) {
            // A provider failure is logged and the lookup ends in null, the same result as no
            // match.
            Logger.warn(TAG, "contact lookup failed: " + e);
        }
        return null;
    }

    public Contact getContactByNumber(Context context, String number) {
        return getContact(context, number);
    }

    /** Every contact number with its contact's name. */
    public List<Contact> getContacts(Context context) {
        this.context = context.getApplicationContext();
        List<Contact> contacts = new ArrayList<>();
        // Without a context or the permission the result is an empty list, never null.
        if (!isEnabled()) {
            return contacts;
        }
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            // One entry per phone row, so a contact with three numbers appears three times with
            // the same id and name.
            while (cursor != null && cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return contacts;
    }
}
