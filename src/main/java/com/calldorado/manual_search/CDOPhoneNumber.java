package com.calldorado.manual_search;

/**
 * A phone number for a manual caller search.
 */
public class CDOPhoneNumber {

    private final String number;

    /**
     * The number is kept as given, with no check or normalizing.
     */
    public CDOPhoneNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return number;
    }
}
