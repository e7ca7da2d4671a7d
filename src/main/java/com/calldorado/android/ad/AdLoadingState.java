package com.calldorado.android.ad;

/**
 * Whether a call is going on, set by the call-state machine when a call starts.
 */
public final class AdLoadingState {

    /**
     * Plain static field, written and read without locking.
     */
    public static boolean callActive;
}
