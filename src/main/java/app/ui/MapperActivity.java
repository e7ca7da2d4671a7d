/*
 * Routes a click described by the "click_type" and "click_value" intent extras to the app's splash
 * or dashboard activity, whose class names are read from default shared preferences. Before
 * routing, it makes the window transparent, initializes Analytics after setting consent to false,
 * and applies the splash ad setting. A "url" click, and deeplink values mapped to codes 2 to 14,
 * are passed unchanged to the splash through forwardClick. Two deeplink values open an activity
 * directly. Missing extras or unrecognized input only finish. Every path ends in finish(), so this
 * activity never stays open.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.ads2.AnalyticsLogger;
import app.settings2.AdConfig;
import app.engine.Analytics;
import app.engine.EmptyEngineListener;
import app.engine.ConsentHelper;

public class MapperActivity extends Activity {

    /**
     * Filled from preferences in onCreate before any routing, so forwardClick and the switch below
     * always read the stored names.
     */
    public String splashActivityClassName, dashboardActivityClassName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Analytics analytics = Analytics.getInstance();
        // Consent, Analytics initialization and the ad setting run on every launch, even when the
        // intent is then rejected and the activity finishes at once.
        new ConsentHelper(this).setConsent(false);
        analytics.initialize(this, new EmptyEngineListener(analytics));

        AnalyticsLogger.applyAdSetting(this, AnalyticsLogger.toInt(AdConfig.splashAdPlacement));

        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);

        splashActivityClassName = sPref.getString("SplashName", "");
        dashboardActivityClassName = sPref.getString("DashboardName", "");

        Intent intent = getIntent();
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");
        System.out.println("0643 key value " + clickValue);
        // Both extras are required. If either is missing, the activity ends without navigating
        // anywhere.
        if (clickType == null || clickValue == null) {

            finish();
            return;
        }


        // The type is compared ignoring case, so "URL" also forwards. The deeplink branch is
        // empty, so deeplinks fall through to the value table below, and any other type finishes.
        if (clickType.equalsIgnoreCase("url")) {

            forwardClick(clickType, clickValue);
            return;
        } else if (clickType.equalsIgnoreCase("deeplink")) {

        } else {
            finish();
            return;
        }


        // Values are matched case-sensitively, unlike the type. For example, "gcm_Applaunch"
        // leaves eventId at -1 and reaches the default branch, which only finishes.
        int eventId = -1;
        if (clickValue.equals("DL_CONTACT_PAGE")) {
            eventId = 8;
        } else if (clickValue.equals("DL_APP_SETTING_PAGE")) {
            eventId = 10;
        } else if (clickValue.equals("DL_CALL_TTS_SETTING")) {
            eventId = 11;
        } else if (clickValue.equals("DL_WHATSAPP_TTS_SETTING")) {
            eventId = 12;
        } else if (clickValue.equals("DL_MANAGE_CONTACT")) {
            eventId = 9;
        } else if (clickValue.equals("DL_SMS_TTS_SETTING")) {
            eventId = 13;
        } else if (clickValue.equals("DL_PERMANENT_NOTIFCATION_PROMPT")) {
            eventId = 14;
        } else if (clickValue.equals("gcm_moreapp")) {
            eventId = 2;
        } else if (clickValue.equals("gcm_removeads")) {
            eventId = 3;
        } else if (clickValue.equals("gcm_shareapp")) {
            eventId = 4;
        } else if (clickValue.equals("gcm_feedback")) {
            eventId = 5;
        } else if (clickValue.equals("gcm_rateapp")) {
            eventId = 6;
        } else if (clickValue.equals("gcm_force_appUpdate")) {
            eventId = 7;
        } else if (clickValue.equals("_splash_launch")) {
            eventId = 1;
        } else if (clickValue.equals("gcm_applaunch")) {
            eventId = 0;
        }

        // Cases 0 and 1 start the class without extras; 2 to 14 hand the click to the splash.
        switch (eventId) {
            // setClassName with this as context resolves the name within this app's package. A
            // name that matches no activity throws ActivityNotFoundException, which is caught so
            // finish() still runs.
            case 0:
                if (dashboardActivityClassName != null) {
                    Intent in = new Intent();
                    in.setClassName(this, dashboardActivityClassName);
                    try {
                        startActivity(in);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                finish();
                break;

            case 1:

                if (splashActivityClassName != null) {
                    Intent in = new Intent();
                    in.setClassName(this, splashActivityClassName);
                    try {
                        startActivity(in);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                finish();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                forwardClick(clickType, clickValue);

                break;
            default:
                finish();
                break;
        }
    }


    /**
     * Passes both extras on to the splash activity so it can act on the click. finish() runs even
     * when the start fails, so this router does not stay in the back stack.
     */
    public final void forwardClick(String clickType, String clickValue) {
        if (splashActivityClassName != null) {
            Intent in = new Intent();
            in.setClassName(this, splashActivityClassName);
            in.putExtra("click_type", clickType);
            in.putExtra("click_value", clickValue);
            try {
                startActivity(in);
            } catch (ActivityNotFoundException activityNotFoundException) {
                activityNotFoundException.printStackTrace();
            }
        }

        finish();
    }


}
