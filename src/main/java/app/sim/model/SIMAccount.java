/*
 * Describes one SIM as a telecom PhoneAccountHandle plus a numeric id, label and phone number. All
 * four fields are final and the constructor refuses null for the handle, label and number, so a
 * value does not change once built. equals and hashCode compare and mix all four fields, deferring
 * to PhoneAccountHandle's own equals and hashCode for the handle.
 */
package app.sim.model;

import android.telecom.PhoneAccountHandle;

import kotlin.jvm.internal.Intrinsics;

public final class SIMAccount {
    public final int id;
    public final PhoneAccountHandle handle;
    public final String label;
    public final String phoneNumber;

    public SIMAccount(int id, PhoneAccountHandle handle, String label, String phoneNumber) {
        // Checks run handle, label, then phoneNumber; the first null argument is named in the
        // exception, while id takes any int.
        if (handle == null) {
            Intrinsics.throwNpe("handle");
            throw null;
        } else if (label == null) {
            Intrinsics.throwNpe("label");
            throw null;
        } else if (phoneNumber != null) {
            this.id = id;
            this.handle = handle;
            this.label = label;
            this.phoneNumber = phoneNumber;
        } else {
            Intrinsics.throwNpe("phoneNumber");
            throw null;
        }
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SIMAccount) {
                SIMAccount simAccount = (SIMAccount) obj;
                if (this.id != simAccount.id || !Intrinsics.areEqual(this.handle, simAccount.handle) || !Intrinsics.areEqual((Object) this.label, (Object) simAccount.label) || !Intrinsics.areEqual((Object) this.phoneNumber, (Object) simAccount.phoneNumber)) {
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
        PhoneAccountHandle phoneAccountHandle = this.handle;
        int phoneNumberHash = 0;
        int handleHash = (idHash + (phoneAccountHandle != null ? phoneAccountHandle.hashCode() : 0)) * 31;
        String label = this.label;
        int labelHash = (handleHash + (label != null ? label.hashCode() : 0)) * 31;
        String phoneNumber = this.phoneNumber;
        if (phoneNumber != null) {
            phoneNumberHash = phoneNumber.hashCode();
        }
        // Folded as ((id·31 + handleHash)·31 + labelHash)·31 + numberHash; id 1 with every other
        // hash 0 gives 29791.
        return labelHash + phoneNumberHash;
    }

    public String toString() {
        // Prints the fields in declaration order as SIMAccount(id=…, handle=…, label=…,
        // phoneNumber=…), the handle through its own toString.
        StringBuilder sb = new StringBuilder("SIMAccount(id=").append(this.id).append(", handle=").append(this.handle).append(", label=").append(this.label).append(", phoneNumber=").append(this.phoneNumber).append(")");
        return sb.toString();
    }
}
