package com.calldorado.data;

import java.io.Serializable;

/**
 * Pairs a Setting with its string value; value starts empty, not null.
 */
public final class SettingHolder implements Serializable {

    public Setting setting;
    public String value = "";
    /** This package's screen priority in the server's list. */
    public int priority = 0;

    public SettingHolder() {
    }
}
