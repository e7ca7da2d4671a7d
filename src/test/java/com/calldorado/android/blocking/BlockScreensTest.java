/*
 * Exercises the screens that block numbers picked from the call log and from contacts.
 * RowsProvider is registered under the call log or contacts authority and serves a static cursor
 * with the rows each screen lists. Ticking a row's checkbox is expected to store a block at once,
 * and unticking it to remove the block. The stored rows are read back through BlockDbHandler.
 */
package com.calldorado.android.blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockScreensTest {

    /** The device's call log or contacts, holding the rows a test puts in. */
    public static class RowsProvider extends ContentProvider {
        /**
         * Static so a test can fill it before Robolectric creates the provider; every query
         * returns this same cursor whatever the URI, projection or selection.
         */
        static Cursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        // A plain started activity serves as the context for the database and for row parents.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private List<BlockObject> blocked() {
        // A new handler per read, so each assertion sees what is stored at that moment.
        return new BlockDbHandler(activity).getBlockedNumbers2();
    }

    @Test
    public void callLogScreenBlocksAndUnblocksItsNumbers() {
        // Columns as the call log screen reads them: three rows, two of them calls from the same
        // number.
        MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls._ID, CallLog.Calls.CACHED_NAME,
                CallLog.Calls.DATE, CallLog.Calls.NUMBER, CallLog.Calls.TYPE});
        cursor.addRow(new Object[]{1, "Ann", 3L, "+4512345678", CallLog.Calls.INCOMING_TYPE});
        cursor.addRow(new Object[]{2, null, 2L, "+4512345678", CallLog.Calls.MISSED_TYPE});
        cursor.addRow(new Object[]{3, null, 1L, "5550100", CallLog.Calls.OUTGOING_TYPE});
        // The rows are set and the provider registered before the screen is built, because the
        // screen queries while it is set up.
        RowsProvider.rows = cursor;
        Robolectric.setupContentProvider(RowsProvider.class, CallLog.AUTHORITY);
        CallLogAdapter adapter = Robolectric.buildActivity(BlockFromCallLogActivity.class).setup().get().callLogAdapter;
        // Three call log rows give two entries: the two calls from one number are expected to fold
        // into one.
        assertEquals(2, adapter.getCount());

        // With a null convertView, getView inflates a fresh row whose holder sits in the view tag.
        FrameLayout parent = new FrameLayout(activity);
        ((CallLogAdapter.ViewHolderCallLog) adapter.getView(0, null, parent).getTag()).checkBox.setChecked(true);
        ((CallLogAdapter.ViewHolderCallLog) adapter.getView(1, null, parent).getTag()).checkBox.setChecked(true);
        // Ticking alone stores the blocks; no save step follows.
        assertEquals(2, blocked().size());
        // The two entries get block types 5 and 2, and the first has the 45 country code split off
        // into its prefix.
        assertEquals(5, blocked().get(0).blockType);
        assertEquals("45", blocked().get(0).prefix);
        assertEquals(2, blocked().get(1).blockType);

        // A freshly built row for the same position shows the box still ticked; unticking it
        // removes that one entry, leaving one.
        CallLogAdapter.ViewHolderCallLog row = (CallLogAdapter.ViewHolderCallLog) adapter.getView(0, null, parent).getTag();
        assertTrue(row.checkBox.isChecked());
        row.checkBox.setChecked(false);
        assertEquals(1, blocked().size());
    }

    @Test
    public void contactsScreenBlocksAndUnblocksAContact() throws InterruptedException {
        // The contacts screen needs READ_CONTACTS granted before it will query.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
        cursor.addRow(new Object[]{1L, "Bo", "+45 87 65 43 21"});
        RowsProvider.rows = cursor;
        Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY);
        BlockFromContactsActivity screen = Robolectric.buildActivity(BlockFromContactsActivity.class).setup().get();
        // The adapter is only set once the contacts load completes; this polls up to 250 times, 20
        // ms apart (about 5 seconds), idling the main looper so the posted result is delivered.
        for (int i = 0; i < 250 && screen.adapter == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        BlockFromContactsAdapter.ViewHolder row = (BlockFromContactsAdapter.ViewHolder)
                screen.adapter.getView(0, null, new FrameLayout(screen)).getTag();
        // Here the click path is used, as a tap would, rather than setChecked.
        row.checkBox.performClick();
        BlockObject contact = blocked().get(0);
        // The spaced number +45 87 65 43 21 is stored as prefix 45 and number 87654321, with
        // contact type 1 and the display name.
        assertEquals("45", contact.prefix);
        assertEquals("87654321", contact.phoneNumber);
        assertEquals(1, contact.blockType);
        assertEquals("Bo", contact.contactName);
        // A second click unticks and removes the block, leaving the table empty.
        row.checkBox.performClick();
        assertTrue(blocked().isEmpty());
    }
}
