/*
 * Holds one call-log row: contact name, number, a call state code, duration text, a selection flag
 * and the call time, kept both as epoch milliseconds in time and as a java.sql.Date in date.
 */
package com.calldorado.android.ui.CardViews;

import java.sql.Date;

public final class CallLogEntry {
    public Date date;
    public String name;
    public int callState;
    public String number;
    public String duration;
    public boolean selected = false;
    public long time = 0L;

    public CallLogEntry(
            String name,
            int callState,
            String number,
            long lDate,
            String duration
    ) {
        this.name = name;
        this.callState = callState;
        this.number = number;
        // The same milliseconds feed date and time, so both describe one instant.
        this.date = new Date(lDate);
        this.time = lDate;
        this.duration = duration;
    }

    /**
     * Leaves date and duration null and time at 0; callers fill the public fields themselves.
     */
    public CallLogEntry() {

    }

    public final String getNumber() {
        return this.number;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "CardCallLogHolder{name='" + this.name + '\'' + ", callState=" + this.callState + ", number='" + this.number + '\'' + ", duration='" + this.duration + '\'' + ", selected=" + this.selected + ", date=" + this.date + ", viewHolder=" + ((Object) null) + ", longDate=" + this.time + '}';
    }
}
