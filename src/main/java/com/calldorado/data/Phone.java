package com.calldorado.data;

import java.io.Serializable;

/**
 * A phone number of a search result.
 */
public class Phone implements Serializable {
    public String number;
    public String type;
    /**
     * When this is null, Search.getFormattedNumber falls back to the search's own number.
     */
    public String formattedNumber;
}
