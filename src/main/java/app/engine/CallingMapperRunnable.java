/*
 * Acts on the click_type and click_value extras of the activity's current intent. A type of "url"
 * opens the value as a Custom Tab styled with the app's primary color. A type of "deeplink" maps
 * fixed keys to app actions: more apps, rating, remove ads, feedback, share and update. Any other
 * type, or a missing extra, does nothing.
 */
package app.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.ads2.AnalyticsLogger;

import com.ralrovo.speakcallername.R;

public class CallingMapperRunnable implements Runnable {

    public final Activity activity;
    public final Analytics handler;

    public CallingMapperRunnable(Analytics handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = activity.getIntent();
        String type = intent.getStringExtra("click_type");
        String value = intent.getStringExtra("click_value");
        System.out.println("AHandler.callingForMapper " + type + " " + value);
        // Both extras must be present; the type is matched ignoring case, but the deeplink value
        // must equal a case label exactly.
        if (type != null && value != null) {
            try {
                if (type.equalsIgnoreCase("url")) {
                    // Opens the url in a Custom Tab with the app's toolbar color
                    Intent customTabIntent = new Intent("android.intent.action.VIEW");
                    // OR-ing with 0xff000000 forces full opacity, so a color stored as 0x00123456
                    // is sent as 0xFF123456 and the toolbar is never transparent.
                    int toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                    customTabIntent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);
                    // The session extra, even with a null binder, is what marks this VIEW intent
                    // as a Custom Tabs request.
                    if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle sessionBundle = new Bundle();
                        sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                        customTabIntent.putExtras(sessionBundle);
                    }
                    customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    Bundle colorBundle = new Bundle();
                    colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                    customTabIntent.putExtras(colorBundle);
                    customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 1);
                    // If no installed app can handle the URI, startActivity throws
                    // ActivityNotFoundException, which the catch below logs.
                    customTabIntent.setData(Uri.parse(value));
                    ContextCompat.startActivity(activity, customTabIntent, null);
                } else if (type.equalsIgnoreCase("deeplink")) {
                    // Unknown deeplink keys fall through to the empty default and are ignored.
                    // Rating builds a fresh RatingDialogBuilder, while remove-ads goes through the
                    // shared handler.
                    switch (value) {
                        case "gcm_moreapp":
                            new AnalyticsLogger().openMoreApps(activity);
                            break;
                        case "gcm_rateapp":
                            new RatingDialogBuilder().showRateDialog(activity);
                            break;
                        case "gcm_removeads":
                            handler.showRemoveAdsPrompt(activity);
                            break;
                        case "gcm_feedback":
                            new AnalyticsLogger().sendFeedback(activity, "Please share your valuable feedback.");
                            break;
                        case "gcm_shareapp":
                            new AnalyticsLogger().shareApp(activity, "Share this cool & fast performance app with friends & family");
                            break;
                        case "gcm_force_appUpdate":
                            new AnalyticsLogger().openAppUpdate(activity);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // A failure in either branch is only printed, so a bad link leaves the activity as
                // it was.
                System.out.println("AHandler.callingForMapper excep " + e.getMessage());
            }
        }
    }
}
