/*
 * Transitional screen that decides whether a full-screen ad is shown before a launch or exit
 * proceeds. loadData reads the permission preference and the intent extras, then takes one of
 * several paths. It can hand off to SplashActivityV3, skip ads for premium or offline users, or
 * pick an ad by matching AdConstants.launchCount against configured counts or a repeat interval.
 * The completion listener runs after an ad, or at once when none is due, and either opens
 * MainActivity or PermissionActivity with the forwarded extras or runs the exit handling.
 * proceedWithoutAds takes the same routes without any ad.
 */
package com.ralrovo.speakcallername.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ProgressBar;

import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.activity.MainActivity;
import com.ralrovo.speakcallername.activity.PermissionActivity;

import app.base.BaseActivity2;

import app.ads2.AnalyticsLogger;

import app.ads3.AdCompletionListener;
import app.engine.Analytics;

import java.util.ArrayList;

import app.settings2.AdConfig;
import app.settings2.AdConstants;
import app.settings2.ExitAdsItem;
import app.settings2.LaunchAdsItem;

public class TransLaunchFullAdsActivity extends BaseActivity2  {

    public Analytics adManager;
    /**
     * Read from the intent only when adManager exists; while it stays null, loadData sends the
     * user to the splash screen.
     */
    public String fullAdsType = null;
    public Class targetActivity;

    /**
     * Copied from the launching intent, and passed on by startDashboard only when both are
     * non-null.
     */
    public String clickType, clickValue;
    public Boolean fromCallDorado = false;
    public String callerNumber;

    public ProgressBar progressBar;

    @Override
    public void loadData() {

        adManager = Analytics.getInstance();

        SharedPreferences preference = getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE);
        boolean permissionGranted = preference.getBoolean("PREF_GRANT_PERMISSION_DEFAULT", false);
        // MainActivity is chosen only when the permission flag was saved as true; a missing
        // preference counts as not granted.
        targetActivity = permissionGranted ? MainActivity.class : PermissionActivity.class;

        Intent intent = getIntent();
        clickType = intent.getStringExtra("click_type");
        clickValue = intent.getStringExtra("click_value");
        fromCallDorado = intent.getBooleanExtra("PARAM_FROM_CALL_DORADO", false);
        callerNumber = intent.getStringExtra("PARAM_FROM_CALL_DORADO_NUMBER");
        if (adManager != null) {
            fullAdsType = intent.getStringExtra("full_ads_type");
            if (fullAdsType != null && fullAdsType.equalsIgnoreCase("navigation")) {
                intent.getStringExtra("activity_after_fullads");
                intent.getBooleanExtra("is_Force", false);
            }
        }

        progressBar = findViewById(R.id.progress_bar);

        // Without an ad type or AdManager this starts the splash and finishes.
        if (fullAdsType==null||adManager==null){
            Intent intent1 = new Intent(this, SplashActivityV3.class);
            startActivity(intent1);
            finish();
            return;
        }



        Log.d("CallerNameSpeaker", "launch and exit ads issue..." + AnalyticsLogger.getNetworkInfo(this) + "  " + AdConfig.launchStatus + "  " + AdConfig.exitStatus);
        // Premium access or no network takes the same route as pressing back: no ad, straight to
        // the destination.
        if (AdConfig.hasPremiumAccess(this) || !AnalyticsLogger.isOnline(this)) {
            proceedWithoutAds();
            return;
        }

        System.out.println("TransLaunchFullAdsActivity.onCreate..."+ fullAdsType);

        // Only "Launch" and "Exit" lead anywhere from here; any other type, such as "navigation",
        // leaves the activity open with no further step in loadData.
        if ("Launch".equalsIgnoreCase(fullAdsType)) {
            Analytics analytics = Analytics.getInstance();
            AdCompletionListener listener = () -> {
                startDashboard();
                finish();
            };
            ArrayList<LaunchAdsItem> launchAdsList = AdConfig.launchFullAdsList;
            // A listed count equal to the current launch count shows an ad at that exact launch.
            // The first match wins and ends loadData.
            if (launchAdsList != null && launchAdsList.size() > 0) {
                for (int i = 0; i < AdConfig.launchFullAdsList.size(); i++) {
                    int launchCount = AnalyticsLogger.toInt(AdConfig.launchFullAdsList.get(i).count);
                    System.out.println("handle launch trans fullads  " + AdConstants.launchCount + " " + launchCount);
                    if (AdConstants.launchCount == launchCount) {
                        System.out.println("handle launch trans fullads non repeat..");
                        analytics.showLaunchFullAds(this, listener);
                        return;
                    }
                }
            }
            System.out.println("handle launch trans prompt repease " + AdConstants.launchCount + " " + AdConfig.launchAdsRepeat);
            String launchRepeat = AdConfig.launchAdsRepeat;
            // The repeat value must parse to a non-zero number before it is used as a divisor.
            // With launchAdsRepeat "3", launch counts 3, 6 and 9 show an ad, while 7 runs the
            // listener at once.
            if (launchRepeat != null && !launchRepeat.equalsIgnoreCase("") && AnalyticsLogger.toInt(AdConfig.launchAdsRepeat) != 0 && AdConstants.launchCount % AnalyticsLogger.toInt(AdConfig.launchAdsRepeat) == 0) {
                System.out.println("handle launch trans fullads repeat..");
                analytics.showLaunchFullAds(this, listener);
            } else {
                // With no ad due, the listener runs right away, so the dashboard starts and the
                // activity finishes without waiting.
                listener.onAdCompleted();
            }
        }else if ("Exit".equalsIgnoreCase(fullAdsType)) {
            Analytics analytics = Analytics.getInstance();
            AdCompletionListener listener = () -> {
                Log.d("AHandler", "TransLaunchFullAdsActivity onClosedFullAds adclosed on exit >>>>>> 00223..");
                finish();
                Analytics.getInstance().handleExit(this);
            };
            ArrayList<ExitAdsItem> exitAdsList = AdConfig.exitFullAdsList;
            if (exitAdsList != null && exitAdsList.size() > 0) {
                for (int i = 0; i < AdConfig.exitFullAdsList.size(); i++) {
                    int exitCount = AnalyticsLogger.toInt(AdConfig.exitFullAdsList.get(i).count);
                    System.out.println("handle exit trans fullads. " + AdConstants.launchCount + " " + exitCount);
                    // Exit decisions also compare against the launch count. A match ends the
                    // method even when fullAdsOnExit is not "true", and in that case the exit
                    // proceeds at once.
                    if (AdConstants.launchCount == exitCount) {
                        System.out.println("handle exit trans fullads inside 3 fullads");
                        if (AdConfig.fullAdsOnExit.equals("true")) {
                            analytics.showExitFullAds(this, listener);
                        } else {
                            listener.onAdCompleted();
                        }
                        return;
                    }
                }
            }
            System.out.println("handle exit trans fullads repeat check " + AdConstants.launchCount + " " + AdConfig.exitAdsRepeat);
            String exitRepeat = AdConfig.exitAdsRepeat;
            if (exitRepeat != null && !exitRepeat.equalsIgnoreCase("") && AnalyticsLogger.toInt(AdConfig.exitAdsRepeat) != 0 && AdConstants.launchCount % AnalyticsLogger.toInt(AdConfig.exitAdsRepeat) == 0) {
                System.out.println("handle exit trans fullads inside 13 fullads " + AdConfig.fullAdsOnExit);
                // If the repeat test passes but fullAdsOnExit is not "true", control falls through
                // to the direct exit below.
                if (AdConfig.fullAdsOnExit.equals("true")) {
                    analytics.showExitFullAds(this, listener);
                    return;
                }
            }
            listener.onAdCompleted();
        }
    }

    @Override
    public void setupViews() {
        setContentView(R.layout.trans_full_ads_activity);
    }

    /**
     * Finishes in every case. For a type other than Launch or Exit, it finishes without opening
     * anything.
     */
    public final void proceedWithoutAds() {
        System.out.println("TransLaunchFullAdsActivity.isNetworkConnected.."+ fullAdsType+"  ");
        if ("Launch".equalsIgnoreCase(fullAdsType)) {
            startDashboard();

        }else if ("Exit".equalsIgnoreCase(fullAdsType)) {
            Analytics.getInstance().handleExit(this);

        }
        finish();

    }

    public final void startDashboard() {
        Log.d("CallerNameSpeaker", "Test startDashboard....  " + clickType+ "  "+ clickValue + "  "
                +callerNumber+"  "+fromCallDorado);


        // Extras are forwarded only when both click values are present. With only one of them, the
        // destination opens with no extras, and callerNumber and fromCallDorado are dropped as
        // well.
        if (clickType != null && clickValue != null) {
            Intent intent = new Intent(TransLaunchFullAdsActivity.this, targetActivity);
            intent.putExtra("click_type", clickType);
            intent.putExtra("click_value", clickValue);
            intent.putExtra("PARAM_FROM_CALL_DORADO_NUMBER", callerNumber);
            intent.putExtra("PARAM_FROM_CALL_DORADO", fromCallDorado);
            startActivity(intent);
        }else{
            Intent intent = new Intent(TransLaunchFullAdsActivity.this, targetActivity);
            startActivity(intent);
        }
    }

    /**
     * Back skips any pending ad decision and routes as proceedWithoutAds does, without calling
     * super.
     */
    @Override
    public void onBackPressed() {
        proceedWithoutAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("TransLaunchFullAdsActivityOn Destroy called");
    }


}
