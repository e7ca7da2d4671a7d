/*
 * Holds one contact's name and number with four alert flags, and gives it value semantics. The
 * constructor rejects a null name or number. equals compares all six fields, hashCode mixes the
 * same fields with the multiplier 31, and toString prints them in declaration order. Every field
 * is public and writable, so a value's hash and equality follow any later assignment.
 */
package app.contacts.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ContactData implements Serializable {
    public String contactName;
    public String contactNumber;
    public boolean callAlert;
    public boolean smsAlert;
    public boolean waAlert;
    public boolean allDisable;

    public ContactData(String contactName, String contactNumber, boolean callAlert, boolean smsAlert, boolean waAlert, boolean allDisable) {
        // Each null argument is rejected through Intrinsics.throwNpe with the parameter's name;
        // the name is checked first, so when both are null the error names contactName.
        if (contactName == null) {
            Intrinsics.throwNpe("contactName");
            throw null;
        } else if (contactNumber != null) {
            this.contactName = contactName;
            this.contactNumber = contactNumber;
            this.callAlert = callAlert;
            this.smsAlert = smsAlert;
            this.waAlert = waAlert;
            this.allDisable = allDisable;
        } else {
            Intrinsics.throwNpe("contactNumber");
            throw null;
        }
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContactData) {
                ContactData contactData = (ContactData) obj;
                // The strings go through Intrinsics.areEqual, which counts two nulls as equal
                // (fields may be reassigned to null after construction); the four flags are
                // compared directly.
                if (!Intrinsics.areEqual((Object) this.contactName, (Object) contactData.contactName) || !Intrinsics.areEqual((Object) this.contactNumber, (Object) contactData.contactNumber) || this.callAlert != contactData.callAlert || this.smsAlert != contactData.smsAlert || this.waAlert != contactData.waAlert || this.allDisable != contactData.allDisable) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String contactName = this.contactName;
        int contactNumberHash = 0;
        int nameHash = (contactName != null ? contactName.hashCode() : 0) * 31;
        String contactNumber = this.contactNumber;
        if (contactNumber != null) {
            contactNumberHash = contactNumber.hashCode();
        }
        // Expanded, the result is (31·n + m)·31^4 + 31^3·callAlert + 31^2·smsAlert + 31·waAlert +
        // allDisable, with flags as 0 or 1 and int overflow wrapping; with n = m = 0 and every
        // flag true it is 29791 + 961 + 31 + 1 = 30784.
        int result = (nameHash + contactNumberHash) * 31;
        result = (result + (this.callAlert ? 1 : 0)) * 31;
        result = (result + (this.smsAlert ? 1 : 0)) * 31;
        result = (result + (this.waAlert ? 1 : 0)) * 31;
        return result + (this.allDisable ? 1 : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ContactData(contactName=");
        sb.append(this.contactName);
        sb.append(", contactNumber=");
        sb.append(this.contactNumber);
        sb.append(", callAlert=");
        sb.append(this.callAlert);
        sb.append(", smsAlert=");
        sb.append(this.smsAlert);
        sb.append(", waAlert=");
        sb.append(this.waAlert);
        sb.append(", allDisable=");
        sb.append(this.allDisable);
        sb.append(")");
        return sb.toString();
    }
}
