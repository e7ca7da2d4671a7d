package app.sim.model;

import java.util.ArrayList;

import k.a0.t;
import p.g.b.e_2;

/**
 * Ordering looks only at name, while equals and hashCode use all seven fields.
 */
public final class SimpleContactNew implements Comparable {
    public final int rawId;
    public final int contactId;
    /**
     * name, photoUri, organization and the two lists are mutable and feed hashCode. Changing one
     * while the object sits in a hash-based collection leaves it under a stale hash.
     */
    public String name;
    public String photoUri;
    public e.k.b.a.a.b organization;
    public ArrayList<e.k.b.a.a.a> emailId;
    public ArrayList<String> phoneNumbers;

    public SimpleContactNew(int rawId, int contactId, String name, String photoUri, e.k.b.a.a.b organization, ArrayList<e.k.b.a.a.a> emailId, ArrayList<String> phoneNumbers) {
        if (name == null) {
            e_2.a("name");
            throw null;
        } else if (photoUri == null) {
            e_2.a("photoUri");
            throw null;
        } else if (organization == null) {
            e_2.a("organization");
            throw null;
        } else if (emailId == null) {
            e_2.a("emailId");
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
            e_2.a("phoneNumbers");
            throw null;
        }
    }

    // Names starting with a letter sort before others; empty names sort last.
    public int compareTo(Object obj) {
        // The cast comes first, so an argument of another type fails with ClassCastException
        // before the null check is reached.
        SimpleContactNew other = (SimpleContactNew) obj;
        if (other != null) {
            String first = t.g(this.name);
            String second = t.g(other.name);
            Character firstChar = t.a((CharSequence) first);
            Character secondChar = t.a((CharSequence) second);
            // When firstChar is a letter and secondChar is a non-null non-letter, the result is -1
            // at once.
            if (firstChar != null && Character.isLetter(firstChar.charValue())) {
                if (!(secondChar == null || Character.isLetter(secondChar.charValue()))) {
                    return -1;
                }
            }
            // The mirror case, with firstChar a non-null non-letter and secondChar a letter, skips
            // this block and returns 1. Otherwise an empty first against a non-empty second
            // returns 1, and a non-empty first against an empty second returns -1. Every remaining
            // pair is decided by t.a with true as the third argument.
            if (firstChar == null || Character.isLetter(firstChar.charValue()) || secondChar == null || !Character.isLetter(secondChar.charValue())) {
                if (first.length() != 0 || second.length() <= 0) {
                    return (first.length() > 0 && second.length() == 0) ? -1 : t.a(first, second, true);
                }
            }
            return 1;
        }
        // A null other reaches this point and ends the same way as a null constructor argument.
        e_2.a("other");
        throw null;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SimpleContactNew) {
                SimpleContactNew contact = (SimpleContactNew) obj;
                if (this.rawId != contact.rawId || this.contactId != contact.contactId || !e_2.a((Object) this.name, (Object) contact.name) || !e_2.a((Object) this.photoUri, (Object) contact.photoUri) || !e_2.a(this.organization, contact.organization) || !e_2.a(this.emailId, contact.emailId) || !e_2.a(this.phoneNumbers, contact.phoneNumbers)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // This is the same 31 fold over rawId and contactId, then the five references in
        // declaration order. A reference set to null after construction counts as 0.
        int idHash = ((this.rawId * 31) + this.contactId) * 31;
        String name = this.name;
        int phoneNumbersHash = 0;
        int nameHash = (idHash + (name != null ? name.hashCode() : 0)) * 31;
        String photoUri = this.photoUri;
        int photoUriHash = (nameHash + (photoUri != null ? photoUri.hashCode() : 0)) * 31;
        e.k.b.a.a.b organization = this.organization;
        int organizationHash = (photoUriHash + (organization != null ? organization.hashCode() : 0)) * 31;
        ArrayList<e.k.b.a.a.a> emailId = this.emailId;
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
