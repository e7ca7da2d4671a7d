/*
 * Holds a type string and an address string, and toString prints them as Url [type=...,
 * address=...], with null shown for an unset type.
 */
package com.calldorado.data;

import java.io.Serializable;

public class Url implements Serializable {
    public String type = null;
    public String address = "";

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Url [type=").append(type);
        sb.append(", address=").append(address);
        sb.append("]");
        return sb.toString();
    }
}
