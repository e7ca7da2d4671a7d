package com.calldorado.data;

import java.io.Serializable;

/**
 * Plain holder. timestamp defaults to 0, enabled to false, and the strings to null.
 */
public final class KeyValueRecord implements Serializable {
    public String key;
    public String value;
    public long timestamp = 0;
    public String label;
    public boolean enabled;
}
