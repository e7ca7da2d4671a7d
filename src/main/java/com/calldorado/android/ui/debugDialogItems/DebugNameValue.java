/*
 * Pairs a name with a value, both plain public strings set by the constructor.
 */
package com.calldorado.android.ui.debugDialogItems;

public final class DebugNameValue {
    public String name;
    public String value;

    public DebugNameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
