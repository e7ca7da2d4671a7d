/*
 * Loads two contacts, Zoe and Adam, into FakeProvider and opens the contacts fragment in
 * MainActivity. It then checks the list: two entries, the first section labelled A with Adam as
 * its first contact, and one entry left after filtering for "zo".
 */
package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.contacts2.ContactAdapter2;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
    @Test
    public void contactsTabShowsLetterSections() throws Exception {
        // ROWS is static, so rows from earlier tests are cleared first.
        FakeProvider.ROWS.clear();
        Robolectric.buildContentProvider(FakeProvider.class).create(ContactsContract.AUTHORITY);
        String[][] people = {{"1", "Zoe", "+15550000001"}, {"2", "Adam", "+15550000002"}};
        for (String[] p : people) {
            ContentValues name = new ContentValues();
            name.put(ContactsContract.Data.RAW_CONTACT_ID, Integer.parseInt(p[0]));
            name.put(ContactsContract.Data.CONTACT_ID, Integer.parseInt(p[0]));
            name.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            name.put(StructuredName.GIVEN_NAME, p[1]);
            // Rows go straight into the map under the full URI string, the key FakeProvider.query
            // looks up. Its query ignores selection, so every phone row comes back for any
            // contact.
            FakeProvider.ROWS.computeIfAbsent(ContactsContract.Data.CONTENT_URI.toString(), k -> new java.util.ArrayList<>()).add(name);
            ContentValues phone = new ContentValues();
            phone.put(ContactsContract.Data.RAW_CONTACT_ID, Integer.parseInt(p[0]));
            phone.put(ContactsContract.Data.CONTACT_ID, Integer.parseInt(p[0]));
            phone.put(Phone.NUMBER, p[2]);
            FakeProvider.ROWS.computeIfAbsent(Phone.CONTENT_URI.toString(), k -> new java.util.ArrayList<>()).add(phone);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission is granted before the fragment is added, so its load runs with contact
        // access.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactFragment fragment = new ContactFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits up to 100 rounds of 20 ms, about 2 s, idling the main looper so the background
        // load can post its adapter; on a timeout the lines below fail on a null adapter.
        for (int i = 0; i < 100 && (fragment.getRecyclerView().getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ContactAdapter2 adapter = (ContactAdapter2) fragment.getRecyclerView().getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView list = fragment.getRecyclerView();
        // Without measure and layout the RecyclerView has no child views, and getChildAt(0) would
        // return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920);
        TextView label = list.getChildAt(0).findViewById(R.id.section_label);
        assertEquals("A", label.getText().toString());
        RecyclerView inner = list.getChildAt(0).findViewById(R.id.item_recycler_view);
        assertEquals("Adam", ((TextView) inner.getChildAt(0).findViewById(R.id.contactName)).getText().toString());
        adapter.getFilter().filter("zo");
        // The filter publishes its results through the main looper, so the count is read only
        // after idling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getItemCount());
    }
}
