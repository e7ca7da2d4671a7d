/*
 * Returns the default SharedPreferences that PreferenceManager keeps for the context's package;
 * the private constructor stops instantiation.
 */
package shared.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences.
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
