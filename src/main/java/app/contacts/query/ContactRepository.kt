/*
 * Reads contact details for one Context from the contacts provider: phone numbers by contact id,
 * organization rows by raw contact id or by account, and email addresses by raw contact id.
 * loadNames and loadEmails build a selection and matching argument list, then pass a nested row
 * reader as the queryCursor closure. That reader fills a SparseArray keyed by raw contact id.
 * accountNames must be filled before loadNames(null) is called, because it decides which accounts
 * that query covers.
 */
package app.contacts.query

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.text.TextUtils
import android.util.SparseArray
import data.model.ContactEmail
import data.model.Organization
import util.extensions.getIntValue
import util.extensions.getStringValue
import util.extensions.queryCursor

class ContactRepository(val context: Context) {

    /**
     * Non-empty entries are bound to the ACCOUNT_NAME IN list. An empty-string entry also admits
     * rows whose account name is NULL.
     */
    var accountNames: java.util.ArrayList<String> = ArrayList()


    /**
     * Returns the normalized number of every phone row for this contact id (the number as stored
     * when the provider has no normalized one). The !! throws if the resolver returns no cursor.
     */
    fun getPhoneNumbers(id: Int): java.util.ArrayList<String> {

        val phoneList = arrayListOf<String>()

        val cur = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id.toString()), null
        )!!

        while (cur.moveToNext()) {
            phoneList.add(cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER))
                ?: cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))
        }
        cur.close()

        return phoneList
    }

    /**
     * Despite the name, this reads organization rows, because the first argument bound below is
     * the Organization mimetype. For those rows, DATA1 holds the company and DATA4 the title, and
     * a non-null contactId is matched against RAW_CONTACT_ID.
     */
    fun loadNames(contactId: Int?): SparseArray<Organization> {
        val organizations = SparseArray<Organization>()
        val uri = ContactsContract.Data.CONTENT_URI
        val projection = arrayOf(
            ContactsContract.Data.RAW_CONTACT_ID,
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA4
        )

        val selectionParts = ArrayList<String>()
        selectionParts.add("${ContactsContract.Data.MIMETYPE} = ?")

        if (contactId != null) {
            selectionParts.add("${ContactsContract.Data.RAW_CONTACT_ID} = ?")
        } else {
            // Example: accountNames ["a", ""] gives "(ACCOUNT_NAME IN (?) OR ACCOUNT_NAME IS
            // NULL)", and ["a", "b"] gives "ACCOUNT_NAME IN (?,?)".
            val accountsPart = StringBuilder()
            if (accountNames.contains("")) accountsPart.append("(")
            accountsPart.append("${ContactsContract.RawContacts.ACCOUNT_NAME} IN (")
                .append(accountNames.filter { it.isNotEmpty() }.map { "?," }
                    .joinToString("") { it }.trimEnd(',')).append(')')

            if (accountNames.contains("")) {
                accountsPart.append(" OR ${ContactsContract.RawContacts.ACCOUNT_NAME} IS NULL)")
            }
            selectionParts.add(accountsPart.toString())
        }
        // Clauses and arguments are added in the same order (mimetype first, then the id or the
        // account names), so each ? gets the right value.
        val selection = TextUtils.join(" AND ", selectionParts)

        val selectionArgs = ArrayList<String>()
        selectionArgs.add(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
        if (contactId != null) {
            selectionArgs.add(contactId.toString())
        } else {
            // Empty names are filtered out here just as in the placeholder list, keeping the count
            // of ? equal to the count of arguments.
            selectionArgs.addAll(accountNames.filter { name -> name.isNotEmpty() })
        }

        context.queryCursor(uri, projection, selection, selectionArgs.toTypedArray(), showErrors = true, closure = NameRowReader(organizations))
        return organizations
    }

    /**
     * contactId is matched against the raw contact id, and results are grouped per raw id.
     */
    fun loadEmails(contactId: Int?): SparseArray<ArrayList<ContactEmail>> {
        val emails = SparseArray<ArrayList<ContactEmail>>()
        val uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI
        val projection = arrayOf(
            ContactsContract.Data.RAW_CONTACT_ID,
            ContactsContract.Data.CONTACT_ID,
            Email.DATA1,
            Email.TYPE,
            Email.LABEL
        )

        val selection = "${Email.RAW_CONTACT_ID} = ?"
        val selectionArgs = arrayOf(contactId.toString())

        context.queryCursor(uri, projection, selection, selectionArgs, showErrors = true, closure = EmailRowReader(emails))
        return emails
    }

    /**
     * Called once per cursor row. Creates a list on the first row for each raw id and appends to
     * it afterwards; rows with no address are skipped, and a null label becomes "".
     */
    class EmailRowReader(private val emails: SparseArray<ArrayList<ContactEmail>>) : (Cursor) -> Unit {
        override operator fun invoke(cursor: Cursor) {
            val rawId = cursor.getIntValue(Email.RAW_CONTACT_ID)
            val address = cursor.getStringValue(Email.DATA1) ?: return
            val type = cursor.getIntValue(Email.TYPE)
            val label = cursor.getStringValue(Email.LABEL) ?: ""
            if (emails[rawId] == null) {
                emails.put(rawId, ArrayList())
            }
            emails[rawId]!!.add(ContactEmail(address, type, label))
        }
    }

    /**
     * put overwrites, so only the last non-empty organization row per raw id is kept. Rows with
     * neither company nor title are skipped.
     */
    class NameRowReader(private val organizations: SparseArray<Organization>) : (Cursor) -> Unit {
        override operator fun invoke(cursor: Cursor) {
            val rawId = cursor.getIntValue(ContactsContract.Data.RAW_CONTACT_ID)
            val company = cursor.getStringValue(ContactsContract.Data.DATA1) ?: ""
            val jobPosition = cursor.getStringValue(ContactsContract.Data.DATA4) ?: ""
            if (company.isEmpty() && jobPosition.isEmpty())
                return

            organizations.put(rawId, Organization(company, jobPosition))
        }
    }
}
