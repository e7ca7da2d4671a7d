/*
 * Feeds contacts through the content resolver into FakeProvider and runs ContactLoadTask over a
 * ContactRepository, capturing the sections its callback receives. The checks show letter sections
 * sorted ignoring case and names built as given name plus family name. They also show that a
 * second contact whose number ends in the same nine digits is dropped in favour of the first.
 */
package app.contacts.query;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.contacts.FakeProvider;
import app.contacts.model.SectionModel;
import app.sim.model.SimpleContactNew;

@RunWith(RobolectricTestRunner.class)
public class ContactLoadTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FakeProvider.ROWS.clear();
        // Registering under ContactsContract.AUTHORITY routes both the Data and the Phone URIs to
        // FakeProvider.
        Robolectric.buildContentProvider(FakeProvider.class).create(ContactsContract.AUTHORITY);
    }

    /**
     * Each contact gets a name row and a phone row, linked by the same raw and contact id.
     */
    private void addContact(int rawId, String given, String family, String number) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues name = new ContentValues();
        name.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        name.put(ContactsContract.Data.CONTACT_ID, rawId);
        name.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        name.put(StructuredName.GIVEN_NAME, given);
        name.put(StructuredName.FAMILY_NAME, family);
        resolver.insert(ContactsContract.Data.CONTENT_URI, name);
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        phone.put(ContactsContract.Data.CONTACT_ID, rawId);
        phone.put(Phone.NUMBER, number);
        resolver.insert(Phone.CONTENT_URI, phone);
    }

    @Test
    public void phoneContactsAreGroupedIntoSortedLetterSections() {
        addContact(1, "Bob", "Stone", "+15550000001");
        addContact(2, "alice", "Green", "+15550000002");
        addContact(3, "Bea", "", "+15550000003");
        addContact(4, "Bob", "Stone", "+445550000001"); // same last nine digits as Bob: a duplicate
        List<List<SectionModel>> result = new ArrayList<>();
        // The callback returns kotlin.Unit because it is a Kotlin function type; result.get(0)
        // below assumes invoke() delivers the sections before it returns.
        new ContactLoadTask(new ContactRepository(context), false, (sections, all) -> {
            result.add(sections);
            return kotlin.Unit.INSTANCE;
        }).invoke();

        List<SectionModel> sections = result.get(0);
        assertEquals(2, sections.size());
        assertEquals("A", sections.get(0).sectionLabel);
        // Lower-case "alice" still lands in section A.
        assertEquals("alice Green", sections.get(0).sectionalList.get(0).name);
        assertEquals("B", sections.get(1).sectionLabel);
        List<String> names = new ArrayList<>();
        for (SimpleContactNew contact : sections.get(1).sectionalList) names.add(contact.name);
        // Bea has an empty family name and shows as Bea alone; Bob Stone appears only once.
        assertEquals(List.of("Bea", "Bob Stone"), names);
        // The Bob that is kept is the first one inserted, carrying +15550000001.
        assertEquals("+15550000001", sections.get(1).sectionalList.get(1).phoneNumbers.get(0));
    }
}
