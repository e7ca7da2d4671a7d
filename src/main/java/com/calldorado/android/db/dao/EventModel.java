/*
 * Immutable record of one user event, a phone call or a spam report, holding its outcome, flags
 * for business, contact and incoming, a time string, free detail text and the number;
 * ReEngagementDatabase.insert writes each field to its own column of the events table.
 */
package com.calldorado.android.db.dao;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One event of the user for the re-engagement rules: a phone call or a spam report.
 */
public class EventModel {

    /**
     * Shared by every caller, and SimpleDateFormat is not thread-safe, so format or parse calls
     * from several threads need outside locking.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public enum Status {
        COMPLETED, SEARCH, MISSED, REDIAL, AUTOSUGGEST, UNKNOWN
    }

    public enum Kind {
        PHONECALL, SPAM
    }

    /**
     * Stored by its enum name, so renaming a constant changes what later reads find for rows
     * written earlier.
     */
    public final Status status;
    public final boolean business;
    public final boolean contact;
    public final boolean incoming;
    public final Kind kind;
    public final String time;
    public final String detail;
    public final String number;

    public EventModel(Status status, boolean business, boolean contact, boolean incoming, Kind kind, String time,
                      String detail, String number) {
        this.status = status;
        this.business = business;
        this.contact = contact;
        this.incoming = incoming;
        this.kind = kind;
        this.time = time;
        this.detail = detail;
        this.number = number;
    }
}
