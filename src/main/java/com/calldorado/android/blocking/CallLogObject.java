/*
 * Holds a call-log entry's name and number; equality and hashing use only the number, so entries
 * with the same number and different names count as equal.
 */
package com.calldorado.android.blocking;

import java.util.Comparator;

public class CallLogObject {

    /**
     * Sorts names case-insensitively by upper-casing both, so "bob" comes before "Carl".
     */
    public static Comparator<CallLogObject> nameComparator = new Comparator<CallLogObject>() {public int compare(CallLogObject callLogObject1, CallLogObject callLogObject2) {
        String name1 = callLogObject1.name.toUpperCase();
        String name2 = callLogObject2.name.toUpperCase();
        return name1.compareTo(name2);
    }};
    public String name, number;
    public CallLogObject(String name, int type, String number) {
        this.name = name;
        this.number = number;
    }

    public boolean equals(Object obj) {
        if (obj instanceof CallLogObject) {
            CallLogObject blockObject = (CallLogObject) obj;
            if (this.number.equals(blockObject.number)) return true;
        }
        return false;
    }

    public int hashCode() {
        return this.number.hashCode();
    }
}
