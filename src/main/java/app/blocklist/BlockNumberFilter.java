/*
 * Immutable value holding one block history row: an id, a number, a name and an int timestamp.
 * Equality and hashing are field-wise, so rows compare by content.
 */
package app.blocklist;

import kotlin.jvm.internal.Intrinsics;

public final class BlockNumberFilter {

    public final long id;

    public final String contactNumber;

    public final String contactName;

    public final int userTimestamp;

    /**
     * Rejects a null number or name through the Kotlin parameter check, which throws and names the
     * parameter; id and timestamp are stored unchecked.
     */
    public BlockNumberFilter(long id, String contactNumber, String contactName, int user_timestamp) {
        if (contactNumber == null) {
            Intrinsics.checkNotNullParameter(null, "contactNumber");
            throw null;
        } else if (contactName == null) {
            Intrinsics.checkNotNullParameter(null, "contactName");
            throw null;
        } else {
            this.id = id;
            this.contactNumber = contactNumber;
            this.contactName = contactName;
            this.userTimestamp = user_timestamp;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BlockNumberFilter) {
                BlockNumberFilter other = (BlockNumberFilter) o;
                // Two filters are equal only when all four fields match, with strings compared by
                // value.
                if (this.id == other.id && Intrinsics.areEqual((Object) this.contactNumber, (Object) other.contactNumber) && Intrinsics.areEqual((Object) this.contactName, (Object) other.contactName) && this.userTimestamp == other.userTimestamp) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        long idValue = this.id;
        String contact = this.contactNumber;
        int contactHash;
        if (contact != null) {
            contactHash = contact.hashCode();
        } else {
            contactHash = 0;
        }
        // The id is folded to an int by XORing its high and low 32 bits, then each later field is
        // combined with multiplier 31; for id 1 the fold gives 1 and the running value becomes (31
        // + numberHash) * 31.
        int hash = ((int) (idValue ^ idValue >>> 32) * 31 + contactHash) * 31;
        String name = this.contactName;
        int nameHash;
        if (name != null) {
            nameHash = name.hashCode();
        } else {
            nameHash = 0;
        }

        return (hash + nameHash) * 31 + this.userTimestamp;
    }

    @Override
    public String toString() {
        return "BLockNumberFilter(id=" + this.id + ", contactNumber=" + this.contactNumber +", contactName=" + this.contactName + ", user_timestamp=" + this.userTimestamp + ")";
    }

}
