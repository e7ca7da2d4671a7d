/*
 * Binds a speed-dial slot id to a number and display name. The id is fixed after construction,
 * while number and displayName are public and writable. The constructor rejects null for either
 * string, and equals, hashCode and toString all cover the three fields in the same order.
 */
package app.contacts.model;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedDial {
    public final int id;
    public String number;
    public String displayName;

    public SpeedDial(int id, String number, String displayName) {
        // number is checked before displayName, so when both are null the exception names number;
        // id accepts any int.
        if (number == null) {
            Intrinsics.throwNpe("number");
            throw null;
        } else if (displayName != null) {
            this.id = id;
            this.number = number;
            this.displayName = displayName;
        } else {
            Intrinsics.throwNpe("displayName");
            throw null;
        }
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SpeedDial) {
                SpeedDial speedDial = (SpeedDial) obj;
                // Equality needs the same id as well as equal strings, so two slots storing the
                // same number are still different values.
                if (this.id != speedDial.id || !Intrinsics.areEqual((Object) this.number, (Object) speedDial.number) || !Intrinsics.areEqual((Object) this.displayName, (Object) speedDial.displayName)) {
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
        String number = this.number;
        int displayNameHash = 0;
        int numberHash = (idHash + (number != null ? number.hashCode() : 0)) * 31;
        String displayName = this.displayName;
        if (displayName != null) {
            displayNameHash = displayName.hashCode();
        }
        // Equals id·961 + 31·numberHash + displayNameHash; id 3 with both string hashes 0 yields
        // 2883.
        return numberHash + displayNameHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SpeedDial(id=");
        sb.append(this.id);
        sb.append(", number=");
        sb.append(this.number);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(")");
        return sb.toString();
    }
}
