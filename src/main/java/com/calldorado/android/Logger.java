/*
 * Funnels every logging call of the SDK into android.util.Log, offering several names per level
 * (log, debug and d; info and i; warn, w and warning; error, e, exception and logException) so
 * callers can use whichever they know. Each method converts its message with String.valueOf before
 * passing it on, so a null message logs as the text "null".
 */
package com.calldorado.android;

import android.util.Log;

/**
 * The SDK's log: one android.util.Log wrapper under the names its callers use.
 */
public final class Logger {

    /**
     * Only static helpers; no instances.
     */
    private Logger() {
    }

    public static void log(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    /**
     * The one-argument form logs under a fixed SDK-wide tag, for callers without a tag of their
     * own.
     */
    public static void warning(String message) {
        Log.w("Calldorado", String.valueOf(message));
    }

    public static void warning(String tag, Object message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void exception(String tag, String message, Exception exception) {
        Log.e(tag, String.valueOf(message), exception);
    }

    public static void logException(String tag, String message, Exception exception) {
        Log.e(tag, String.valueOf(message), exception);
    }

    /**
     * A new Throwable records the stack at this call and Log.getStackTraceString renders it, so
     * the debug log shows how execution reached the caller without any exception being thrown.
     */
    public static void trace(String tag) {
        Log.d(tag, Log.getStackTraceString(new Throwable()));
    }
}
