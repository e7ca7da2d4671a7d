package app.ads2;

import android.content.Context;
import android.util.Log;

/**
 * The engine's event logging and small helpers.
 */
public class AnalyticsLogger {

    private static final String TAG = "AnalyticsLogger";

    /** Logs one named event of the app. */
    public static void logEvent(Context context, String event) {
        Log.d(TAG, event);
    }
}
