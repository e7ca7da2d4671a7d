package com.calldorado.android.contact;

/**
 * A contact of the phone with one of its numbers.
 */
public class Contact {

    /**
     * Contact ID in the contacts provider, the same for every number of one contact.
     */
    public long id;
    public String name;
    public String number;

    public Contact(long id, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }
}
