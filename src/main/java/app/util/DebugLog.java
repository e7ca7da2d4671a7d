package app.util;

import android.os.Bundle;

/**
 * Small builders for the speech test's log line and its utterance parameters.
 */
public final class DebugLog {

    /** A Bundle holding one string under key. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * A new builder on each call, seeded with text, so no caller shares one.
     */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
