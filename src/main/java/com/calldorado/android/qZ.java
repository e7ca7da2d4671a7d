package com.calldorado.android;

/**
 * The SDK's log under its short names; each hands on to Logger.
 */
public final class qZ {

    private qZ() {
    }

    public static void c(String tag, String message) {
        Logger.verbose(tag, message);
    }

    public static void d(String tag, String message) {
        Logger.d(tag, message);
    }

    public static void e(String tag, String message) {
        Logger.e(tag, message);
    }

    public static void f(String tag, Object message) {
        Logger.info(tag, String.valueOf(message));
    }
}
