package com.calldorado.android.ad;

/** The state of one ad profile's request, shown on the debug pages. */
public enum AdRequestState {
    /**
     * Stored as text through String.valueOf. A failure is written as "FAILED=" plus its cause
     * instead.
     */
    NOT_REQUESTED, REQUESTED, SUCCESS, FAILED
}
