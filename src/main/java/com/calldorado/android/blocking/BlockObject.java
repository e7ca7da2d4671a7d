package com.calldorado.android.blocking;

/**
 * One row of tbl_block. blockType: 1 contact, 2 call log, 3 prefix, 4 number, 5 call log with a name.
 */
public class BlockObject {
    /**
     * Country dial code. With type 3, phoneNumber holds the leading digits rather than a full
     * number.
     */
    public String prefix;
    public String phoneNumber;
    public int blockType;
    public String contactName;

    public BlockObject() {
    }

    public BlockObject(String prefix, String phoneNumber, int blockType, String contactName) {
        this.prefix = prefix;
        this.phoneNumber = phoneNumber;
        this.blockType = blockType;
        this.contactName = contactName;
    }
}
