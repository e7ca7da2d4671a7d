/*
 * Pairs a Setting with a label, a priority and an enabled flag.
 */
package com.calldorado.data;

import java.io.Serializable;

public final class SettingEntry implements Serializable {
    public boolean enabled = true;
    public int priority = 0;
    public String label = "";
    public Setting setting;
}
