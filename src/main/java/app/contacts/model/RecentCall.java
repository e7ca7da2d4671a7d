/*
 * Describes one call-log entry: number, name, photo URI, start time, duration, a type code, a list
 * of neighbour IDs, SIM identifiers and a selection flag. The constructor refuses null for the
 * four reference arguments, equals and hashCode cover all eleven fields, and toString prints them
 * in declaration order. Only simID and simCount are final; the rest, including isSelected, can be
 * reassigned after construction, which changes both equality and hash.
 */
package app.contacts.model;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RecentCall implements Serializable {
    public int id;
    public String phoneNumber;
    public String name;
    public String photoUri;
    public int startTS;
    public int duration;
    public int type;
    /**
     * Stored as the caller's list object rather than a copy, so changes made through either
     * reference show up in this entry's equality and hash.
     */
    public ArrayList<Integer> neighbourIDs;
    public final int simID;
    public final int simCount;
    public boolean isSelected;

    public RecentCall(int id, String phoneNumber, String name, String photoUri, int startTS, int duration, int type, ArrayList<Integer> neighbourIDs, int simID, int simCount, boolean isSelected) {
        // Checks run phoneNumber, name, photoUri, then neighbourIDs, and the first null one is
        // named in the thrown exception; the int and boolean parameters accept any value.
        if (phoneNumber == null) {
            Intrinsics.throwNpe("phoneNumber");
            throw null;
        } else if (name == null) {
            Intrinsics.throwNpe("name");
            throw null;
        } else if (photoUri == null) {
            Intrinsics.throwNpe("photoUri");
            throw null;
        } else if (neighbourIDs != null) {
            this.id = id;
            this.phoneNumber = phoneNumber;
            this.name = name;
            this.photoUri = photoUri;
            this.startTS = startTS;
            this.duration = duration;
            this.type = type;
            this.neighbourIDs = neighbourIDs;
            this.simID = simID;
            this.simCount = simCount;
            this.isSelected = isSelected;
        } else {
            Intrinsics.throwNpe("neighbourIDs");
            throw null;
        }
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RecentCall) {
                RecentCall recentCall = (RecentCall) obj;
                // neighbourIDs is compared with the list's own equals, so two entries holding the
                // same IDs in the same order match even when they are distinct list objects.
                if (this.id != recentCall.id || !Intrinsics.areEqual((Object) this.phoneNumber, (Object) recentCall.phoneNumber) || !Intrinsics.areEqual((Object) this.name, (Object) recentCall.name) || !Intrinsics.areEqual((Object) this.photoUri, (Object) recentCall.photoUri) || this.startTS != recentCall.startTS || this.duration != recentCall.duration || this.type != recentCall.type || !Intrinsics.areEqual(this.neighbourIDs, recentCall.neighbourIDs) || this.simID != recentCall.simID || this.simCount != recentCall.simCount || this.isSelected != recentCall.isSelected) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int idHash = this.id * 31;
        String phoneNumber = this.phoneNumber;
        int phoneNumberHash = (idHash + (phoneNumber != null ? phoneNumber.hashCode() : 0)) * 31;
        String name = this.name;
        int nameHash = (phoneNumberHash + (name != null ? name.hashCode() : 0)) * 31;
        String photoUri = this.photoUri;
        // Each field is folded in as hash·31 + fieldHash in declaration order, so the final value
        // is each field's hash times 31 raised to the number of fields after it: id carries 31^10
        // and isSelected carries 1, with nulls counting 0, booleans 1 or 0, and overflow wrapping.
        int callHash = ((((nameHash + (photoUri != null ? photoUri.hashCode() : 0)) * 31 + this.startTS) * 31 + this.duration) * 31 + this.type) * 31;
        ArrayList<Integer> neighbourIDs = this.neighbourIDs;
        int simHash = (((callHash + (neighbourIDs != null ? neighbourIDs.hashCode() : 0)) * 31 + this.simID) * 31 + this.simCount) * 31;
        return simHash + (this.isSelected ? 1 : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RecentCall(id=");
        sb.append(this.id);
        sb.append(", phoneNumber=");
        sb.append(this.phoneNumber);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", photoUri=");
        sb.append(this.photoUri);
        sb.append(", startTS=");
        sb.append(this.startTS);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", neighbourIDs=");
        sb.append(this.neighbourIDs);
        sb.append(", simID=");
        sb.append(this.simID);
        sb.append(", simCount=");
        sb.append(this.simCount);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(")");
        return sb.toString();
    }
}
