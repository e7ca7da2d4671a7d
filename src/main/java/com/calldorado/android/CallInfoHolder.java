package com.calldorado.android;

/**
 * The current call's number as the server search is sent: without spaces, dots, slashes, dashes
 * and brackets.
 */
public class CallInfoHolder {

    /**
     * Nothing here strips the characters; whoever sets it must.
     */
    public String cleanNumber;
}
