/*
 * Holds one country's display name, calling code and ISO code; instances sort by name, which
 * getCountries relies on.
 */
package com.calldorado.util;

/**
 * A country with its ISO code and its calling code.
 */
public class Country implements Comparable<Country> {
    public String name;
    public String dialCode;
    public String isoCode;

    public Country(String name, String dialCode, String isoCode) {
        this.name = name;
        this.dialCode = dialCode;
        this.isoCode = isoCode;
    }

    public String getCode() {
        return isoCode;
    }

    public String getPrefix() {
        return dialCode;
    }

    @Override
    public int compareTo(Country other) {
        // Compares by name alone, case-sensitively, so two countries with equal names compare as
        // 0.
        return name.compareTo(other.name);
    }

    @Override
    public String toString() {
        // Example: "Denmark (DK, +45)".
        return name + " (" + isoCode + ", +" + dialCode + ")";
    }
}
