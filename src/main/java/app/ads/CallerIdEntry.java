/*
 * Holds the label, number and entry type of one caller-ID row. Its fields are public and its
 * setters store values with no checks, so null is accepted anywhere.
 */
package app.ads;

import com.calldorado.android.ui.CallerIdActivity;

public final class CallerIdEntry {
    public String label;
    public CallerIdActivity.EntryType type;
    public String number;

    public final void setType(CallerIdActivity.EntryType entryType) {
        type = entryType;
    }

    public final void setNumber(String value) {
        number = value;
    }

    public final CallerIdActivity.EntryType getType() {
        return type;
    }

    public final String getNumber() {
        return number;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }
}
