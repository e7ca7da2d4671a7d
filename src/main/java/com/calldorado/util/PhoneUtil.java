/*
 * Turns PHONE_STATE broadcasts into TelephonyManager call states, compares successive states, and
 * cleans phone numbers for validation, normalisation and emergency lookup; trimNumber is the
 * shared step behind the number helpers.
 */
package com.calldorado.util;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Phone-state and phone-number helpers of the call handling.
 */
public final class PhoneUtil {

    private PhoneUtil() {
    }

    /** The call state of a PHONE_STATE intent: TelephonyManager.CALL_STATE_IDLE, _RINGING or _OFFHOOK. */
    public static int getCallState(Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            return TelephonyManager.CALL_STATE_RINGING;
        }
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            return TelephonyManager.CALL_STATE_OFFHOOK;
        }
        // A missing or unknown state extra counts as idle.
        return TelephonyManager.CALL_STATE_IDLE;
    }

    /** True for the first broadcast of a call: from idle to ringing or off-hook. */
    public static boolean isFirstBroadcast(int previousState, int state) {
        // Idle to ringing gives true; ringing to off-hook gives false.
        return previousState == TelephonyManager.CALL_STATE_IDLE && state != TelephonyManager.CALL_STATE_IDLE;
    }

    public static boolean isStateChange(int previousState, int state) {
        return previousState != state;
    }

    public static boolean isValidNumber(String number) {
        // All plus signs are removed, then at least three digits must remain: "+1 (555)" becomes
        // "1555" and passes, while "+12" becomes "12" and fails.
        return number != null && trimNumber(number).replace("+", "").matches("\\d{3,}");
    }

    /** The number without spaces, dashes, dots and brackets; a leading 00 becomes +. */
    public static String normalizeNumber(String number) {
        if (number == null) {
            return null;
        }
        String trimmed = trimNumber(number);
        // "0044 20-1234" trims to "0044201234" and becomes "+44201234".
        return trimmed.startsWith("00") ? "+" + trimmed.substring(2) : trimmed;
    }

    public static String trimNumber(String number) {
        return number == null ? null : number.replaceAll("[\\s\\-().]", "");
    }

    public static boolean isEmergencyNumber(List<String> emergencyNumbers, String number) {
        // Only the number is trimmed, so a list entry matches only when it is written without
        // separators.
        return number != null && emergencyNumbers != null && emergencyNumbers.contains(trimNumber(number));
    }

    public static String describeExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return "no extras";
        }
        StringBuilder builder = new StringBuilder();
        for (String key : extras.keySet()) {
            builder.append(key).append('=').append(extras.get(key)).append(' ');
        }
        // Gives "key=value key2=value2"; trim drops the last space, and an empty bundle gives an
        // empty string.
        return builder.toString().trim();
    }
}
