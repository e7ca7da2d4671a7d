/*
 * Holds one contact with its raw and contact ids, name, photo URI, organization, e-mails and phone
 * numbers, and defines both value equality and a display ordering. compareTo passes both names
 * through ContactExtensionsKt.normalizeString and ranks them by their first character and
 * emptiness before falling back to a case-insensitive comparison. equals and hashCode use all
 * seven fields. The ordering looks only at names, so two contacts that compare as 0 can still be
 * unequal under equals.
 */
package app.sim.model;

import java.util.ArrayList;

import data.model.ContactEmail;
import data.model.Organization;
import kotlin.text.StringsKt;
import util.extensions.ContactExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleContactNew implements Comparable {
    public final int rawId;
    public final int contactId;
    public String name;
    public String photoUri;
    public Organization organization;
    public ArrayList<ContactEmail> emailId;
    public ArrayList<String> phoneNumbers;

    /**
     * Reference arguments are checked in the order name, photoUri, organization, emailId,
     * phoneNumbers, and the first null one is named in the exception.
     */
    public SimpleContactNew(int rawId, int contactId, String name, String photoUri, Organization organization, ArrayList<ContactEmail> emailId, ArrayList<String> phoneNumbers) {
        if (name == null) {
            Intrinsics.throwNpe("name");
            throw null;
        } else if (photoUri == null) {
            Intrinsics.throwNpe("photoUri");
            throw null;
        } else if (organization == null) {
            Intrinsics.throwNpe("organization");
            throw null;
        } else if (emailId == null) {
            Intrinsics.throwNpe("emailId");
            throw null;
        } else if (phoneNumbers != null) {
            this.rawId = rawId;
            this.contactId = contactId;
            this.name = name;
            this.photoUri = photoUri;
            this.organization = organization;
            this.emailId = emailId;
            this.phoneNumbers = phoneNumbers;
        } else {
            Intrinsics.throwNpe("phoneNumbers");
            throw null;
        }
    }

    // Names starting with a letter sort before others; empty names sort last.
    public int compareTo(Object obj) {
        // The cast runs before the null check, so an argument of another type fails with
        // ClassCastException, while null reaches the throwNpe at the end.
        SimpleContactNew other = (SimpleContactNew) obj;
        if (other != null) {
            String first = ContactExtensionsKt.normalizeString(this.name);
            String second = ContactExtensionsKt.normalizeString(other.name);
            Character firstChar = StringsKt.firstOrNull((CharSequence) first);
            Character secondChar = StringsKt.firstOrNull((CharSequence) second);
            // A letter-first name against a non-letter first character returns -1 here, so
            // normalized names "anna" and "#1" give -1; an empty second name skips this step and
            // is handled below.
            if (firstChar != null && Character.isLetter(firstChar.charValue())) {
                if (!(secondChar == null || Character.isLetter(secondChar.charValue()))) {
                    return -1;
                }
            }
            // Failing this test means the first name starts with a non-letter and the second with
            // a letter, so "#1" against "anna" returns 1.
            if (firstChar == null || Character.isLetter(firstChar.charValue()) || secondChar == null || !Character.isLetter(secondChar.charValue())) {
                // An empty first name with a non-empty second returns 1. A non-empty first with an
                // empty second, such as "#1" against an empty name, returns -1. Otherwise the
                // names are compared ignoring case, so "bob" against "Alice" is positive.
                if (first.length() != 0 || second.length() <= 0) {
                    return (first.length() > 0 && second.length() == 0) ? -1 : StringsKt.compareTo(first, second, true);
                }
            }
            return 1;
        }
        Intrinsics.throwNpe("other");
        throw null;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SimpleContactNew) {
                SimpleContactNew contact = (SimpleContactNew) obj;
                if (this.rawId != contact.rawId || this.contactId != contact.contactId || !Intrinsics.areEqual((Object) this.name, (Object) contact.name) || !Intrinsics.areEqual((Object) this.photoUri, (Object) contact.photoUri) || !Intrinsics.areEqual(this.organization, contact.organization) || !Intrinsics.areEqual(this.emailId, contact.emailId) || !Intrinsics.areEqual(this.phoneNumbers, contact.phoneNumbers)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Fields are mixed as hash·31 + fieldHash in the order rawId, contactId, name, photoUri,
        // organization, emailId, phoneNumbers. rawId ends up scaled by 31^6, and the list hashes
        // depend on element order.
        int idHash = ((this.rawId * 31) + this.contactId) * 31;
        String name = this.name;
        int phoneNumbersHash = 0;
        int nameHash = (idHash + (name != null ? name.hashCode() : 0)) * 31;
        String photoUri = this.photoUri;
        int photoUriHash = (nameHash + (photoUri != null ? photoUri.hashCode() : 0)) * 31;
        Organization organization = this.organization;
        int organizationHash = (photoUriHash + (organization != null ? organization.hashCode() : 0)) * 31;
        ArrayList<ContactEmail> emailId = this.emailId;
        int emailIdHash = (organizationHash + (emailId != null ? emailId.hashCode() : 0)) * 31;
        ArrayList<String> phoneNumbers = this.phoneNumbers;
        if (phoneNumbers != null) {
            phoneNumbersHash = phoneNumbers.hashCode();
        }
        return emailIdHash + phoneNumbersHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("SimpleContactNew(rawId=").append(this.rawId).append(", contactId=").append(this.contactId).append(", name=").append(this.name).append(", photoUri=").append(this.photoUri).append(", organization=").append(this.organization).append(", emailId=").append(this.emailId).append(", phoneNumbers=").append(this.phoneNumbers).append(")");
        return sb.toString();
    }
}
