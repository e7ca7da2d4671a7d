package com.calldorado.data;

import java.io.Serializable;

/**
 * A postal address of a search result.
 */
public class Address implements Serializable {
    /**
     * Search.fromJson leaves any missing key as null.
     */
    public String city;
    public String street;
    public String houseNumber;
    public String zip;
    public String country;
    public String countryCode;
    public String countryIso;
}
