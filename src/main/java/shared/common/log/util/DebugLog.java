/*
 * Writes debug lines through Logger.d under the caller's tag. The value-first methods build the
 * line as prefix followed by value, whatever the parameter order. The StringBuilder methods append
 * the value to the caller's builder and log everything the builder then holds. Two helpers outside
 * logging set a layout's orientation and make a one-string Bundle.
 */
package shared.common.log.util;

import android.widget.LinearLayout;
import android.os.Bundle;

import com.calldorado.android.Logger;

/**
 * The SDK's "text plus value" debug log lines.
 */
public final class DebugLog {

    private DebugLog() {
    }

    /**
     * Parameter order is value, prefix, tag, but the text is prefix + value. A null value prints
     * as the word null, e.g. prefix "id=" gives "id=null".
     */
    public static void logWithPrefix(Object value, String prefix, String tag) {
        Logger.d(tag, prefix + value);
    }

    public static void logIntWithPrefix(int value, String prefix, String tag) {
        Logger.d(tag, prefix + value);
    }

    public static void logString(String value, String prefix, String tag) {
        Logger.d(tag, prefix + value);
    }

    public static void logBoolean(boolean value, String prefix, String tag) {
        Logger.d(tag, prefix + value);
    }

    public static void logInt(int value, String prefix, String tag) {
        Logger.d(tag, prefix + value);
    }

    public static void logBooleanWithPrefix(boolean value, String prefix, String tag) {
        Logger.d(tag, prefix + value);
    }

    /**
     * The builder is changed in place: logging "a" and then "b" with one builder that starts as
     * "x=" writes "x=a" and then "x=ab".
     */
    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        Logger.d(tag, builder.append(value).toString());
    }

    public static void appendString(StringBuilder builder, String value, String tag) {
        Logger.d(tag, builder.append(value).toString());
    }

    public static void appendBoolean(StringBuilder builder, boolean value, String tag) {
        Logger.d(tag, builder.append(value).toString());
    }

    public static void appendInt(StringBuilder builder, int value, String tag) {
        Logger.d(tag, builder.append(value).toString());
    }

    public static void appendBooleanAndLog(StringBuilder builder, boolean value, String tag) {
        Logger.d(tag, builder.append(value).toString());
    }

    public static void appendIntAndLog(StringBuilder builder, int value, String tag) {
        Logger.d(tag, builder.append(value).toString());
    }

    public static void logAppendedBoolean(StringBuilder builder, boolean value, String tag) {
        Logger.d(tag, builder.append(value).toString());
    }

    public static void logAppendedInt(StringBuilder builder, int value, String tag) {
        Logger.d(tag, builder.append(value).toString());
    }

    /** Sets the layout's orientation and returns new LinearLayout params of the given size. */
    public static LinearLayout.LayoutParams orientAndCreateParams(LinearLayout layout, int orientation, int width, int height) {
        // Only the layout's orientation changes here; the returned params are not attached, so the
        // caller must pass them to addView or setLayoutParams.
        layout.setOrientation(orientation);
        return new LinearLayout.LayoutParams(width, height);
    }

    /** A bundle holding one string, e.g. a debug page's name under its key. */
    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
