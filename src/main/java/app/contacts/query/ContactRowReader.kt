/*
 * Turns one Data cursor row into a Contact and appends it to the shared list. Name rows get a
 * display name joined from the non-empty parts, in an order chosen by familyNameFirst.
 * Organization rows get "company title". Rows of other mimetypes, or with no usable text, add
 * nothing, so one raw contact can yield two entries when it has both kinds of row.
 */
package app.contacts.query

import android.database.Cursor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.text.TextUtils
import app.sim.model.SimpleContactNew as Contact
import data.model.Organization
import util.extensions.getIntValue
import util.extensions.getStringValue

/**
 * Passed as the queryCursor closure, so it is invoked once per row and owns no state besides the
 * list it fills.
 */
class ContactRowReader(private val familyNameFirst: Boolean, private val contacts: ArrayList<Contact>) : (Cursor) -> Unit {
    override operator fun invoke(cursor: Cursor) {

        val rawId = cursor.getIntValue(ContactsContract.Data.RAW_CONTACT_ID)
        val contactId = cursor.getIntValue(ContactsContract.Data.CONTACT_ID)
        val mimetype = cursor.getStringValue(ContactsContract.Data.MIMETYPE)
        val photoUri = cursor.getStringValue(ContactsContract.Data.PHOTO_THUMBNAIL_URI) ?: ""
        if (mimetype == StructuredName.CONTENT_ITEM_TYPE) {
            val prefix = cursor.getStringValue(StructuredName.PREFIX) ?: ""
            val firstName = cursor.getStringValue(StructuredName.GIVEN_NAME) ?: ""
            val middleName = cursor.getStringValue(StructuredName.MIDDLE_NAME) ?: ""
            val surName = cursor.getStringValue(StructuredName.FAMILY_NAME) ?: ""
            val suffix = cursor.getStringValue(StructuredName.SUFFIX) ?: ""
            // A prefix or suffix alone does not make a name row count.
            if (firstName.isNotEmpty() || middleName.isNotEmpty() || surName.isNotEmpty()) {
                val nameParts = if (familyNameFirst) {
                    arrayOf(prefix, surName, middleName, firstName, suffix)
                } else {
                    arrayOf(prefix, firstName, middleName, surName, suffix)
                }
                // Example: prefix "Dr", given "Ann", middle empty, family "Lee" gives "Dr Ann
                // Lee", or "Dr Lee Ann" when familyNameFirst is true.
                val name = TextUtils.join(" ", nameParts.filter { it.isNotEmpty() })
                // The organization and both lists start empty; the caller only copies name and
                // photo onto phone rows afterwards.
                contacts.add(Contact(rawId, contactId, name, photoUri, Organization("", ""), ArrayList(),ArrayList()))
            }
        }
        if (mimetype == CommonDataKinds.Organization.CONTENT_ITEM_TYPE) {
            val company = cursor.getStringValue(CommonDataKinds.Organization.COMPANY) ?: ""
            val jobTitle = cursor.getStringValue(CommonDataKinds.Organization.TITLE) ?: ""
            if (company.isNotEmpty() || jobTitle.isNotEmpty()) {
                // trim removes the joining space when one part is empty, e.g. company "Acme" with
                // no title gives "Acme".
                contacts.add(Contact(rawId, contactId, "$company $jobTitle".trim(), photoUri, Organization("", ""), ArrayList(),ArrayList()))
            }
        }
    }
}
