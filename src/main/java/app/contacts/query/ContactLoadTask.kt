/*
 * Builds the contact list shown to the user and groups it into letter sections. invoke runs two
 * provider queries: Data rows for structured names and organizations go through ContactRowReader
 * into contacts, and Phone rows go through PhoneRowReader into phoneNumbers. Each phone row then
 * takes its name and photo from the first name row with the same rawId. Rows with no name are
 * dropped, duplicates are removed, and the rest is sorted and split into ContactSection groups.
 * Both the sections and the flat sorted list go to the callback, on whatever thread calls invoke.
 */
package app.contacts.query

import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import app.sim.model.SimpleContactNew as Contact
import app.contacts.model.SectionModel as ContactSection
import util.extensions.isCharacterIsLetter
import util.extensions.isSameAsPreviousIndexNamePrefixChar
import util.extensions.prefs
import util.extensions.queryCursor

/**
 * Runs as a plain function object, so callers can hand it to any executor that takes a () -> Unit.
 */
class ContactLoadTask(private val source: ContactRepository,
                      private val starredOnly: Boolean,
                                        private val callback: (ArrayList<ContactSection>, ArrayList<Contact>) -> Unit) : () -> Unit {
    override operator fun invoke() {
        // Read once here and passed to ContactRowReader, where it picks the name part order for
        // every row.
        val familyNameFirst = source.context.prefs.localeNameOrder()
        val contacts = ArrayList<Contact>()
        var selection: String?
        var selectionArgs: Array<String>
        // Both branches bind the name and organization mimetypes to the two placeholders, in that
        // order; starredOnly only adds the STARRED filter.
        if (starredOnly) {
            selection = "(${ContactsContract.Data.MIMETYPE} = ? OR ${ContactsContract.Data.MIMETYPE} = ?) AND ${ContactsContract.Data.STARRED} = 1"
            selectionArgs = arrayOf(StructuredName.CONTENT_ITEM_TYPE, Organization.CONTENT_ITEM_TYPE)
        } else {
            selection = "(${ContactsContract.Data.MIMETYPE} = ? OR ${ContactsContract.Data.MIMETYPE} = ?)"
            selectionArgs = arrayOf(StructuredName.CONTENT_ITEM_TYPE, Organization.CONTENT_ITEM_TYPE)
        }
        source.context.queryCursor(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.CONTACT_ID,
                StructuredName.PREFIX,
                StructuredName.GIVEN_NAME,
                StructuredName.MIDDLE_NAME,
                StructuredName.FAMILY_NAME,
                StructuredName.SUFFIX,
                ContactsContract.Data.PHOTO_THUMBNAIL_URI,
                Phone.NUMBER,
                Phone.NORMALIZED_NUMBER,
                ContactsContract.Data.MIMETYPE
            ),
            selection,
            selectionArgs,
            closure = ContactRowReader(familyNameFirst, contacts)
        )

        println("name size..." + contacts.size)
        val phoneNumbers = ArrayList<Contact>()
        // The same variable is reused for the Phone query; null selection returns every phone row.
        selection = if (starredOnly) {
            "${ContactsContract.Data.STARRED} = 1"
        } else {
            null
        }
        source.context.queryCursor(
            Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.CONTACT_ID,
                Phone.NORMALIZED_NUMBER,
                Phone.NUMBER
            ),
            selection,
            closure = PhoneRowReader(phoneNumbers)
        )

        phoneNumbers.forEach {
            // This is a linear scan for each phone row. When a raw contact has both a name row and
            // an organization row, the one the first cursor returned earlier wins.
            val namePhoneDetails = contacts.firstOrNull { cont -> cont.rawId == it.rawId }

            println("name size..." + namePhoneDetails?.name)

            namePhoneDetails?.name?.let { name ->
                it.name = name
            }

            namePhoneDetails?.photoUri?.let { photoUri ->
                it.photoUri = photoUri
            }
        }


        // Phone rows whose name is still empty after the merge are dropped here, so later code can
        // take the first character of every name.
        val outputList = phoneNumbers.filter { it.name.isNotEmpty() }

        // contacts whose first numbers share the last nine digits count as duplicates
        val _uniPhoneNumber = outputList.distinctBy {
            val phone = it.phoneNumbers.first()
            // Example: "+15551234567" has length 12, so substring(3) keeps "551234567". Numbers
            // shorter than nine characters are kept whole. first() needs at least one entry in
            // each contact's phoneNumbers.
            val last9 = phone.substring(Math.max(0, phone.length - 9))
            last9
        }

        // distinctBy keeps the first occurrence, so a raw contact with several numbers ends up
        // with the number that survived the digit pass first.
        val uniList = _uniPhoneNumber.distinctBy { it.rawId }

        val outputListSorted = uniList.toMutableList() as ArrayList<Contact>

        // Uses Contact's natural ordering. The grouping loop below only puts a name into its
        // letter's section if the names sharing that letter sit next to each other after this
        // sort.
        outputListSorted.sort()

        val _outputList = ArrayList<ContactSection>()

        var sectionList = ArrayList<ContactSection>()

        var tempInnerList = ArrayList<Contact>()

        var sectionLetter: String? = null

        var prevItemNameTemp: String? = null

        // tempInnerList collects the items of the current section and prevItemNameTemp holds the
        // last name added. When isCharacterIsLetter is false, the buffer is closed as a section
        // and a new one starts with this item.
        outputListSorted.forEach {

            val name = it.name.uppercase()

            // Only the first item sets the letter here; name is non-empty because of the filter
            // above.
            if (sectionLetter == null)
                sectionLetter = name.substring(0, 1)

            println("sjjsbdcj first letter111..." + it.name + "  " + name.isCharacterIsLetter(sectionLetter) +
                    "   " + sectionLetter + "  " + name + "  " + it.phoneNumbers + "  " + prevItemNameTemp.isSameAsPreviousIndexNamePrefixChar(name)
                    + "  " + prevItemNameTemp)

            if (name.isCharacterIsLetter(sectionLetter)) {
                // Items for which this check is true are left out of the section but stay in
                // outputListSorted.
                if (!prevItemNameTemp.isSameAsPreviousIndexNamePrefixChar(name)) {
                    tempInnerList.add(it)
                    prevItemNameTemp = name
                }
            } else {
                // The buffer is copied because it is cleared on the next step; passing it directly
                // would empty the stored section.
                sectionList.add(
                    ContactSection(
                        sectionLetter!!,
                        ArrayList(tempInnerList)
                    )
                )
                tempInnerList.clear()
                sectionLetter = name.substring(0, 1)
                tempInnerList.add(it)
                println("sjjsbdcj first letter111222..." + "   " + tempInnerList.size + "  " + tempInnerList[0] + "  "
                        + sectionList.size + "   " + sectionLetter + "  " + name)

                prevItemNameTemp = name
            }
            println("sjjsbdcj first letter222..." + it.name + "  " + sectionLetter + "  " + it.photoUri + "  "
                    + it.phoneNumbers + "  " + prevItemNameTemp.isSameAsPreviousIndexNamePrefixChar(name)
                    + "  " + prevItemNameTemp)

        }

        println("print all list of contact..." + sectionList.size + "  " + tempInnerList.size + "  " + sectionLetter)

        // Flushes the last open section. On empty input the loop never runs, sectionLetter stays
        // null and this guard keeps the !! from running.
        if (tempInnerList.size > 0) {
            sectionList.add(ContactSection(sectionLetter!!, ArrayList(tempInnerList)))
        }
        _outputList.addAll(sectionList)


        println("print all list of contact...11111" + _outputList.size)

        // The flat list holds every deduplicated contact, including ones skipped inside sections.
        callback(_outputList, outputListSorted)

    }

}
