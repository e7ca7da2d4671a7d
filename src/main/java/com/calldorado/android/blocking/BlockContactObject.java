package com.calldorado.android.blocking;

/**
 * A contact row of the block-from-contacts list and whether it is blocked.
 */
public class BlockContactObject {
    public String prefix;
    public String phoneNumber;
    public String name;
    /**
     * Whether this contact's row is marked as blocked in the list.
     */
    public boolean blocked;

    public BlockContactObject(String prefix, String phoneNumber, String name, boolean blocked) {
        this.prefix = prefix;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.blocked = blocked;
    }
}
