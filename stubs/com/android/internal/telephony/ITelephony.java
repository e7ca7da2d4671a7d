package com.android.internal.telephony;

/**
 * Stand-in for the platform's hidden telephony interface (not in the public SDK): the two calls
 * that CallManager makes on the object TelephonyManager.getITelephony returns on old devices.
 */
public interface ITelephony {

    void silenceRinger();

    boolean endCall();
}
