package app.ads2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Random;

/**
 * The engine's event logging and small helpers.
 */
public class AnalyticsLogger {

    private static final String TAG = "AnalyticsLogger";

    /** Logs one named event of the app. */
    public static void logEvent(Context context, String event) {
        Log.d(TAG, event);
    }

    /** The number in the text, or 0 when the text is not a number. */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A random delay from 0 to the given one. */
    public static int randomDelay(int delay) {
        return new Random().nextInt(delay + 1);
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** The launch count that the splash stores, counting this launch. */
    public static int getLaunchCount(Context context) {
        return toInt(PreferenceManager.getDefaultSharedPreferences(context).getString("_applaunch_count_3", "1"));
    }
}
