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

import speaker.app.core.ads.AdManager;

import app.ads2.AnalyticsLogger;

import engine.handler.Analytics;
import engine.listener.AdClosedListener;

import java.util.ArrayList;

import engine.config.data.AdConstants;
import engine.config.data.LaunchAdsItem;
import engine.config.data.ExitAdsItem;
import engine.config.data.AdSettings;

/**
 * Transparent step that shows a launch or exit full-screen ad when the counters say so, then
 * continues to the dashboard or exits.
 */
public class TransLaunchFullAdsActivity extends BaseActivity2  {

    public AdManager adManager;
    public String fullAdsType = null;
    public Class targetActivity;

    public String clickType, clickValue;
    public Boolean fromCallDorado = false;
    public String callerNumber;

    public ProgressBar progressBar;

    @Override
    public void loadData() {

        adManager = AdManager.getInstance();

        SharedPreferences preference = getSharedPreferences("prefs_call_name_speaker", Context.MODE_PRIVATE);
        boolean permissionGranted = preference.getBoolean("PREF_GRANT_PERMISSION_DEFAULT", false);
        // Goes to MainActivity only after permissions were recorded as granted. Otherwise it goes
        // to PermissionActivity.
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

        // Without an ad type or AdManager this starts the splash and finishes. The method does not
        // return here, so the checks below still run.
        if (fullAdsType==null||adManager==null){
            Intent intent1 = new Intent(this, SplashActivityV3.class);
            startActivity(intent1);
            finish();
        }



        Log.d("CallerNameSpeaker", "launch and exit ads issue..." + AnalyticsLogger.getNetworkInfo(this) + "  " + AnalyticsLogger.parseInt(AdSettings.launchAdsValue) + "  " + AnalyticsLogger.parseInt(AdSettings.exitAdsValue));
        // Ads-free users and offline devices skip every ad and move straight on.
        if (AdSettings.isAdsFree(this) || !AnalyticsLogger.isNetworkConnected(this)) {
            proceedWithoutAds();
            return;
        }

        System.out.println("TransLaunchFullAdsActivity.onCreate..."+ fullAdsType);

        if ("Launch".equalsIgnoreCase(fullAdsType)) {
            Analytics analytics = Analytics.getInstance();
            AdClosedListener listener = () -> {
                startDashboard();
            };
            ArrayList<LaunchAdsItem> launchAdsList = AdSettings.launchFullAdsList;
            if (launchAdsList != null && launchAdsList.size() > 0) {
                // Each list entry shows an ad once on an exact launch number. For example, counts
                // "3" and "5" show on the 3rd and 5th launch.
                for (int i = 0; i < AdSettings.launchFullAdsList.size(); i++) {
                    int launchCount = AnalyticsLogger.parseInt(AdSettings.launchFullAdsList.get(i).count);
                    System.out.println("handle launch trans fullads  " + AdConstants.launchCount + " " + launchCount);
                    if (AdConstants.launchCount == launchCount) {
                        System.out.println("handle launch trans fullads non repeat..");
                        analytics.showLaunchFullAds(this, listener);
                        return;
                    }
                }
            }
            System.out.println("handle launch trans prompt repease " + AdConstants.launchCount + " " + AdSettings.launchAdsRepeat);
            String launchRepeat = AdSettings.launchAdsRepeat;
            // The repeat value shows an ad on every multiple. For example, repeat "4" shows on
            // launches 4, 8 and 12. An empty or null value skips this and continues.
            if (launchRepeat != null && !launchRepeat.equalsIgnoreCase("") && AdConstants.launchCount % AnalyticsLogger.parseInt(AdSettings.launchAdsRepeat) == 0) {
                System.out.println("handle launch trans fullads repeat..");
                analytics.showLaunchFullAds(this, listener);
            } else {
                listener.onAdClosed();
            }
        }else if ("Exit".equalsIgnoreCase(fullAdsType)) {
            Analytics analytics = Analytics.getInstance();
            AdClosedListener listener = () -> {
                Log.d("AHandler", "TransLaunchFullAdsActivity onClosedFullAds adclosed on exit >>>>>> 00223..");
                finish();
                Analytics.getInstance().handleExit(this);
            };
            ArrayList<ExitAdsItem> exitAdsList = AdSettings.exitFullAdsList;
            if (exitAdsList != null && exitAdsList.size() > 0) {
                for (int i = 0; i < AdSettings.exitFullAdsList.size(); i++) {
                    int exitCount = AnalyticsLogger.parseInt(AdSettings.exitFullAdsList.get(i).count);
                    System.out.println("handle exit trans fullads. " + AdConstants.launchCount + " " + exitCount);
                    // The exit check is also keyed on AdConstants.launchCount, not on a separate
                    // exit counter.
                    if (AdConstants.launchCount == exitCount) {
                        System.out.println("handle exit trans fullads inside 3 fullads");
                        if (AdSettings.exitFullAdsEnabled.equals("true")) {
                            analytics.showExitFullAds(this, listener);
                        }
                        return;
                    }
                }
            }
            System.out.println("handle exit trans fullads repeat check " + AdConstants.launchCount + " " + AdSettings.exitAdsRepeat);
            String exitRepeat = AdSettings.exitAdsRepeat;
            if (exitRepeat != null && !exitRepeat.equalsIgnoreCase("") && AdConstants.launchCount % AnalyticsLogger.parseInt(AdSettings.exitAdsRepeat) == 0) {
                System.out.println("handle exit trans fullads inside 13 fullads " + AdSettings.exitFullAdsEnabled);
                if (AdSettings.exitFullAdsEnabled.equals("true")) {
                    analytics.showExitFullAds(this, listener);
                    return;
                }
            }
            // Reached when no exit ad is due or exit ads are disabled, so the app exits without an
            // ad.
            listener.onAdClosed();
        }
    }

    @Override
    public void setupViews() {
        setContentView(R.layout.trans_full_ads_activity);
    }

    /**
     * Continues the flow without ads: launch opens the dashboard, exit runs handleExit. The
     * activity finishes in both cases.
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


        // The deeplink and caller extras are forwarded only when both click_type and click_value
        // are present.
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
     * Back press skips any pending ad and continues as if no ad were shown.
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
