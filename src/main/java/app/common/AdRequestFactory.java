/*
 * Static wrappers over one private SharedPreferences file, with typed getters and setters plus a
 * few helpers that need only a Context. Every write goes through apply, so it is queued for disk
 * without blocking the caller. Lists are stored as Gson JSON strings under their key. callNumber
 * goes through BaseActivity2's permission callback, so the call is resolved only after the
 * READ_PHONE_STATE answer is known.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.telecom.TelecomManager;
import android.widget.Toast;

import com.google.gson.Gson;

import app.base.BaseActivity2;
import app.call.DefaultAccountResolver;
import app.call.RecipientAccountAction;
import app.contacts.ContactFragment;

import java.util.ArrayList;

/**
 * The app's settings in the preferences file "prefs_call_name_speaker", and the small helpers
 * that its screens share (toasts, calls).
 */
public class AdRequestFactory {
    public static final String PREFS_FILE = "prefs_call_name_speaker";

    /**
     * The file is opened by name on each call, and MODE_PRIVATE limits it to this app.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply returns at once; a read that follows sees the new value from memory before it
        // reaches disk.
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return getPrefs(context).getFloat(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    /** Stores the list as JSON. */
    public static void putList(Context context, String key, ArrayList<?> list) {
        // Only the JSON text is kept, for example a list of "a" and "b" is stored as ["a","b"],
        // and no element class is written.
        putString(context, key, new Gson().toJson(list));
    }

    /** Whether the permissions screen has been passed (read by the launch screen). */
    public static boolean getDefaultPermissionBoolean(Context context) {
        // Defaults to false, so a fresh install reads as not yet passed.
        return getBoolean(context, "PREF_GRANT_PERMISSION_DEFAULT", false);
    }

    public static void setDefaultPermission(Context context, boolean granted) {
        putBoolean(context, "PREF_GRANT_PERMISSION_DEFAULT", granted);
    }

    public static void showToast(Context context, int messageId, int length) {
        Toast.makeText(context, messageId, length).show();
    }

    public static TelecomManager getTelecomManager(Context context) {
        return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    }

    /** Places a call to number on the SIM that DefaultAccountResolver picks (asking when needed). */
    public static void callNumber(BaseActivity2 activity, String number) {
        // Code 15 maps to READ_PHONE_STATE in BaseActivity2. The resolver runs at once when that
        // permission is held, or after the user answers.
        activity.requestPermissionWithCallback(ContactFragment.PERMISSION_READ_PHONE_STATE, new DefaultAccountResolver(activity, null, new RecipientAccountAction(activity, number), number));
    }
}
