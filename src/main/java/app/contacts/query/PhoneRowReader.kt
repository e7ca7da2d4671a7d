package app.contacts.query

import android.database.Cursor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import app.sim.model.SimpleContactNew as Contact
import data.model.Organization
import util.extensions.getIntValue
import util.extensions.getStringValue

/**
 * Turns each phone row into a nameless Contact holding its number (the normalized one when the
 * provider has it); ContactLoadTask copies the names on afterwards.
 */
class PhoneRowReader(private val phoneNumbers: ArrayList<Contact>) : (Cursor) -> Unit {
    /**
     * Rows with neither a normalized nor a plain number are skipped.
     */
    override operator fun invoke(cursor: Cursor) {
        val number = cursor.getStringValue(Phone.NORMALIZED_NUMBER) ?: cursor.getStringValue(Phone.NUMBER) ?: return
        // Name, photo and organization are blank; the raw and contact ids are kept so the names
        // can be copied on afterwards.
        phoneNumbers.add(Contact(cursor.getIntValue(ContactsContract.Data.RAW_CONTACT_ID), cursor.getIntValue(ContactsContract.Data.CONTACT_ID),
            "", "", Organization("", ""), ArrayList(), arrayListOf(number)))
    }
}
