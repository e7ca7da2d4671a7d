package com.calldorado.data;

import java.io.Serializable;

/**
 * An e-mail address of a search result.
 */
public class Email implements Serializable {
    /**
     * Search.fromJson leaves any missing key as null.
     */
    public String address;
    public String type;
}
