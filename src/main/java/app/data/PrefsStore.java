package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.settings2.AdConstants;

/**
 * The engine's values in the default shared preferences.
 */
public class PrefsStore {
    public final SharedPreferences sharedPreferences;
    /**
     * One editor is shared by every setter; each setter commits at once.
     */
    public final SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
    }

    /** True once the server has registered this install's referral. */
    public boolean hasReferrer() {
        // The key is read as spelled; changing it loses the stored flag.
        return sharedPreferences.getBoolean("_referal_register_3", false);
    }

    public void setReferralFlag(boolean registered) {
        // commit() writes synchronously on the calling thread.
        editor.putBoolean("_referal_register_3", registered).commit();
    }

    /** The Play install referrer, "NA" until one is read. */
    public String getReferrer() {
        // "NA", not an empty string, means no referrer yet.
        return sharedPreferences.getString("key_referrerId_3", "NA");
    }

    /** The stored config response. */
    public String getStoredValue() {
        return sharedPreferences.getString("_ads_response_3", AdConstants.DEFAULT_VALUE);
    }

    /** The last GCM registration reply. */
    public String getLastValue() {
        return sharedPreferences.getString("_gcm_response_3", AdConstants.DEFAULT_VALUE);
    }

    /** Whether GCM registration succeeded. */
    public void setFlag(boolean registered) {
        editor.putBoolean("_gcm_registration_3", registered).commit();
    }

    /** The app version topic of the last full topic registration. */
    public String getSavedVersion() {
        return sharedPreferences.getString("key_topic_app_ver", "");
    }

    /** True until the user has tapped start on the splash once (key splash_pref). */
    public boolean isFirstRun() {
        // Defaults to true, so a fresh install counts as a first run.
        return sharedPreferences.getBoolean("splash_pref", true);
    }
}
