/*
 * A second logging facade that forwards each level to the matching Logger method; info takes any
 * object and turns it into text first, so null arrives as "null".
 */
package com.calldorado.android;

/**
 * The SDK's log; each method hands on to Logger.
 */
public final class SdkLog {

    private SdkLog() {
    }

    public static void verbose(String tag, String message) {
        Logger.verbose(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger.d(tag, message);
    }

    public static void error(String tag, String message) {
        Logger.e(tag, message);
    }

    public static void info(String tag, Object message) {
        Logger.info(tag, String.valueOf(message));
    }
}
