package app.ads2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Random;

import app.settings2.AdConfig;

/**
 * The engine's event logging and small helpers.
 */
public class AnalyticsLogger {

    private static final String TAG = "AnalyticsLogger";

    /** Logs one named event of the app. */
    public static void logEvent(Context context, String event) {
        // Only written to logcat under TAG; nothing is sent anywhere.
        Log.d(TAG, event);
    }

    /** The number in the text, or 0 when the text is not a number. */
    public static int toInt(String value) {
        // Catches every Exception, so null, which fails on trim, also gives 0. Example: " 42 "
        // gives 42, "4.5" gives 0.
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A random delay from 0 to the given one. */
    public static int randomDelay(int delay) {
        // delay + 1 makes the range inclusive: 60000 gives 0 to 60000. delay must be 0 to
        // Integer.MAX_VALUE - 1; otherwise the bound is not positive and nextInt throws
        // IllegalArgumentException.
        return new Random().nextInt(delay + 1);
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // No connectivity manager or no active network counts as offline.
        return info != null && info.isConnected();
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** The launch count that the splash stores, counting this launch. */
    public static int getLaunchCount(Context context) {
        // Stored as a string; the default "1" makes the first launch count as 1, and an unreadable
        // value gives 0.
        return toInt(PreferenceManager.getDefaultSharedPreferences(context).getString("_applaunch_count_3", "1"));
    }

    /** The maker's page of apps in the store. */
    public void openMoreApps(Context context) {
        // NEW_TASK is needed because the context may not be an Activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.moreAppsUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** This app's store page, to update it. */
    public void openAppUpdate(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

    public void shareApp(Activity activity) {
        shareApp(activity, "");
    }

    /** Shares the message with this app's store link. */
    public void shareApp(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, message + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // A null title leaves the chooser with the system's default title.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public void sendFeedback(Activity activity) {
        sendFeedback(activity, "");
    }

    /** An e-mail about this app, with the message as its start. */
    public void sendFeedback(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + " feedback")
                .putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public void logDialogClick(Context context) {
        logEvent(context, "AN_FIREBASE_DIALOG_CANCEL_BTN");
    }

    public void logRateLater(Context context) {
        logEvent(context, "AN_FIREBASE_RATE_US_LATER_BTN");
    }

    /** Stores the splash ad placement of the config for the next splash. */
    public static void applyAdSetting(Context context, int placement) {
        // commit writes at once and blocks, so the value is on disk before the next splash reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("_splash_ad_placement_3", placement).commit();
    }

    /** Stores how the app was left (0: the exit button of the exit screen). */
    public static void saveExitState(Context context, int state) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("_exit_state_3", state).commit();
    }

    /** This app's page in the store, to rate it. */
    public void showRatePrompt(Context context) {
        logEvent(context, "AN_FIREBASE_RATE_US_BTN");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // market: needs a store app; without one, the store's web page is opened instead.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent is reused, so NEW_TASK stays set for the web page too.
            context.startActivity(intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /** An e-mail to the maker. */
    public void openContactUs(Activity activity) {
        sendFeedback(activity, "");
    }
}
