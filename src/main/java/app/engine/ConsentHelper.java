package app.engine;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The user's consent to personalised ads, kept in the default shared preferences.
 */
public class ConsentHelper {
    public final Context context;

    public ConsentHelper(Context context) {
        this.context = context;
    }

    public void setConsent(boolean personalised) {
        // commit() writes on the calling thread and returns only once the consent is stored on
        // disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("_ads_consent_3", personalised).commit();
    }
}
