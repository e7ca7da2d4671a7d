package app.settings2;

import android.content.Context;

import app.data.PrefsStore;

/**
 * The engine's preferences as the config callbacks read them (getStoredValue).
 */
public class PrefsHelper extends PrefsStore {
    /**
     * Adds nothing to PrefsStore; every read goes through the inherited store.
     */
    public PrefsHelper(Context context) {
        super(context);
    }
}
