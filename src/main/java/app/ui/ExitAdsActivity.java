/*
 * Shows an exit prompt whose layout is chosen from the running app's package name, then fills an
 * optional ad slot and wires the prompt's buttons. onCreate asks getExitPromptType for a category
 * string, sets the matching layout and calls setupExitAds. setupExitAds reads global AdConfig
 * values to decide whether to insert an ad view and which kind. Some categories then attach share
 * and feedback rows, which are looked up only for their layouts. The buttons either finish just
 * this prompt or finish the whole task's activities.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ads.model.AdEntry;
import app.ads2.AdMobLoader;
import app.ads2.AnalyticsLogger;
import app.ads2.AppLovinAds;
import app.ads2.AppLovinNativeLoadListener;
import app.ads2.InhouseAdView;
import app.ads2.AdManager;
import app.settings2.AdConstants;
import app.settings2.AdConfig;
import app.engine.Analytics;
import app.engine.AdLoadCallback;
import app.engine.RatingDialogBuilder;
import app.notify.ads.EngineState;
import app.resources.IdResources;

import com.ralrovo.speakcallername.R;

public class ExitAdsActivity extends Activity {

    /**
     * Static, so it is shared across instances and outlives this activity. This class only ever
     * sets it to true.
     */
    public static boolean pressAgainToExit = false;

    /**
     * Maps the package name to a prompt category by testing rules in order, so the first match
     * wins. The package list in AdConstants is scanned first, then a chain of substring and
     * exact-name tests, with EXIT_PROMPT_OTHERS as the fallback. For example, a name containing
     * both "m24" and "topapp" returns EXIT_PROMPT_M24APPS, because that test comes earlier in the
     * chain.
     */
    public String getExitPromptType() {
        Log.d("ExitAdsActivity", "Hello getAccountName onCreategsgszgsa 002 " + AdConfig.debugTag);


        String packgae_name = this.getPackageName();
        boolean q_lock_key_condition = false;
        int size = AdConstants.quantumPackageNames.length;

        for (int i = 0; i < size; i++) {

            String q_lock_pkgs = AdConstants.quantumPackageNames[i];

            // The contains("quantum") test does not depend on i, so such a package matches on the
            // first pass whenever the array has at least one entry. With an empty array the loop
            // body never runs and the flag stays false even for such a name.
            if (packgae_name.contains("quantum") || packgae_name.equalsIgnoreCase(q_lock_pkgs)) {
                q_lock_key_condition = true;
                break;
            }
        }


        if (q_lock_key_condition) {

            return "EXIT_PROMPT_QUANTUM";
        } else if (packgae_name.contains("mtool") || packgae_name.equalsIgnoreCase("com.appsbackupshare_pro") || packgae_name.equalsIgnoreCase("com.appsbackupshare") ||
                packgae_name.equalsIgnoreCase("fnc.utm.com.flashoncallsmsreader") || packgae_name.equalsIgnoreCase("fnc.utm.com.flashoncallsmsreader_pro")) {

            return "EXIT_PROMPT_OTHERS";
        } else if (packgae_name.contains("q4u") || packgae_name.equalsIgnoreCase("app.phone2location") || packgae_name.equalsIgnoreCase("com.pnd.fourgspeed") || packgae_name.equalsIgnoreCase("com.q4u.qrscanner")) {

            return "EXIT_PROMPT_Q4U";
        } else if (packgae_name.contains("qsoft")) {

            return "EXIT_PROMPT_OTHERS";
        } else if (packgae_name.contains("appnextg")) {

            return "EXIT_PROMPT_OTHERS";
        } else if (packgae_name.contains("livideo")) {

            return "EXIT_PROMPT_OTHERS";
        } else if (packgae_name.contains("m24apps") || packgae_name.contains("m24")) {

            return "EXIT_PROMPT_M24APPS";
        } else if (packgae_name.contains("microapp")) {

            return "EXIT_PROMPT_OTHERS";
        } else if (packgae_name.contains("techproof")) {

            return "EXIT_PROMPT_OTHERS";
        } else if (packgae_name.contains("apps24")) {

            return "EXIT_PROMPT_APPS24";
        } else if (packgae_name.contains("thinkcoders")) {

            return "EXIT_PROMPT_THINKCODERS";
        } else if (packgae_name.contains("topapp") || packgae_name.contains("indapp")) {

            return "EXIT_PROMPT_TOPAPP";
        } else {

            return "EXIT_PROMPT_OTHERS";
        }

    }


    /**
     * Must run after setContentView, because every lookup here expects the current layout to hold
     * the exit ad containers and the rate, more-apps, close and exit rows. The ad container is
     * shown only when the remote exit flag equals "true", the user lacks premium access and the
     * device is online. Otherwise it is hidden and no ad is requested. The button listeners are
     * attached in every case.
     */
    public final void setupExitAds() {

        RelativeLayout more_apps = (RelativeLayout) findViewById(IdResources.more_apps_exit_prompt);
        RelativeLayout rate_us = (RelativeLayout) findViewById(IdResources.rate_us_exit_prompt);


        LinearLayout adContainer = (LinearLayout) findViewById(IdResources.exit_ads_layout);
        LinearLayout adLayout = (LinearLayout) findViewById(IdResources.exit_ads);
        if (AdConfig.exitStatus != null && AdConfig.exitStatus.equals("true")) {

            if (AdConfig.hasPremiumAccess(this) || !AnalyticsLogger.isOnline(this)) {
                adContainer.setVisibility(View.GONE);
            } else {

                adContainer.setVisibility(View.VISIBLE);

                Analytics analytics = Analytics.getInstance();
                View absLayout;
                // Builds the exit ad view for the configured ad type; an empty layout otherwise.
                if (!AdConfig.hasPremiumAccess(this) && AnalyticsLogger.isOnline(this)
                        && AnalyticsLogger.getLaunchCount(this) >= AnalyticsLogger.toInt(AdConfig.exitStart)) {
                    // The launch count must reach exitStart. If exitStart converts to 3, launches
                    // one and two get an empty layout, and the third launch onward gets an ad. The
                    // mode string then picks a rectangle banner or a native medium ad; any other
                    // mode gets an empty layout.
                    if ("banner_rectangle".equalsIgnoreCase(AdConfig.exitMode)) {
                        // The previous rectangle layout is held on the Analytics singleton. Its
                        // children are removed before the field is pointed at a freshly inflated
                        // layout.
                        FrameLayout oldLayout = analytics.bannerRectangleLayout;
                        if (oldLayout != null) {
                            oldLayout.removeAllViews();
                        }
                        Log.d("AHandler", "Test getBannerRectangle... " + this);
                        analytics.bannerRectangleLayout = (FrameLayout) LayoutInflater.from(this)
                                .inflate(R.layout.native_ads_progress_dialog_ads_loader, null, false);
                        LinearLayout progressLayout = (LinearLayout) analytics.bannerRectangleLayout
                                .findViewById(IdResources.ll_progress_layout);
                        progressLayout.setGravity(Gravity.CENTER);
                        // Giving the progress layout the rectangle height as its minimum height
                        // keeps the slot at ad size while it holds only the loader.
                        progressLayout.setMinimumHeight(analytics.getDimenPx(this, R.dimen.native_rect_height));
                        EngineState request = new EngineState();
                        request.failCount = 0;
                        analytics.loadBannerRectangle(this, request, analytics.bannerRectangleLayout);
                        absLayout = analytics.bannerRectangleLayout;
                    } else if ("native_medium".equalsIgnoreCase(AdConfig.exitMode)) {
                        Log.d("AHandler", "Test getBannerRectangle2222...");
                        // This mode applies a second launch threshold, nativeMediumStart, on top
                        // of exitStart. It then branches on nativeMediumType to choose the view.
                        if (!AdConfig.hasPremiumAccess(this) && AnalyticsLogger.isOnline(this)
                                && AnalyticsLogger.getLaunchCount(this) >= AnalyticsLogger.toInt(AdConfig.nativeMediumStart)) {
                            if ("native_medium".equalsIgnoreCase(AdConfig.nativeMediumType)) {
                                FrameLayout nativeLayout = (FrameLayout) LayoutInflater.from(this)
                                        .inflate(R.layout.native_ads_progress_dialog_ads_loader, null, false);
                                LinearLayout progressLayout = (LinearLayout) nativeLayout.findViewById(IdResources.ll_progress_layout);
                                progressLayout.setGravity(Gravity.CENTER);
                                progressLayout.setMinimumHeight(analytics.getDimenPx(this, R.dimen.native_rect_height));
                                EngineState request = new EngineState();
                                request.failCount = 0;
                                Analytics.getInstance();
                                // failCount doubles as the provider index, so starting at 0
                                // selects the first entry of nativeMediumProviders. If that list
                                // is empty, no load is started, but the loader layout is still
                                // returned and added.
                                int position = request.failCount;
                                AdLoadCallback listener = new AdLoadCallback(analytics, nativeLayout, request, this);
                                if (position < AdConfig.nativeMediumProviders.size()) {
                                    AdEntry config = AdConfig.nativeMediumProviders.get(position);
                                    Log.d("AdsHelper ", "NewEngine getNewNativeRectangle " + position + " "
                                            + config.providerId + " " + config.adId);
                                    // Provider ids are matched exactly, because a switch on a
                                    // String is case-sensitive. An unknown id falls back to
                                    // loading with AdConfig.admobNativeId. The Startapp case only
                                    // obtains the manager instance and passes no listener.
                                    switch (config.providerId) {
                                        case "Admob_Native_Medium":
                                            AdMobLoader.getInstance().loadNativeMedium(this, config.adId, listener);
                                            break;
                                        case "Facebook_Native_Medium":
                                            analytics.loadFacebook(this, config.adId, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250, listener);
                                            break;
                                        case "Inhouse_Medium":
                                            new InhouseAdView().loadAd(this, "native_medium", listener);
                                            break;
                                        case "Startapp_Native_Medium":
                                            AdManager.getInstance(this, config.adId);
                                            break;
                                        case "Applovin_Native_Medium": {
                                            AppLovinAds appLovinAds = AppLovinAds.getInstance(this);
                                            appLovinAds.sdk.getNativeAdService()
                                                    .loadNextAd(new AppLovinNativeLoadListener(appLovinAds, this, listener));
                                            break;
                                        }
                                        default:
                                            AdMobLoader.getInstance().loadNativeMedium(this, AdConfig.admobNativeId, listener);
                                            break;
                                    }
                                }
                                // nativeLayout is returned whether or not a provider load was
                                // started.
                                absLayout = nativeLayout;
                            } else if ("native_large".equalsIgnoreCase(AdConfig.nativeMediumType)) {
                                absLayout = analytics.getNativeAdView(this);
                            } else if ("top_banner".equalsIgnoreCase(AdConfig.nativeMediumType)) {
                                absLayout = analytics.getBannerView(this);
                            } else {
                                // Any other native type, and every failed check below, yields an
                                // empty LinearLayout, so addView always receives a non-null view.
                                absLayout = new LinearLayout(this);
                            }
                        } else {
                            absLayout = new LinearLayout(this);
                        }
                    } else {
                        absLayout = new LinearLayout(this);
                    }
                } else {
                    absLayout = new LinearLayout(this);
                }
                // A view is added to exit_ads each time this branch runs.
                adLayout.addView(absLayout);
            }

        } else {
            adContainer.setVisibility(View.GONE);
        }

        rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                RatingDialogBuilder rateUsHelper = new RatingDialogBuilder();
                rateUsHelper.showRateDialog(ExitAdsActivity.this);
            }
        });
        more_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // finish() is called before more apps is opened, so this prompt is already closing
                // when the next screen starts.
                finish();
                new AnalyticsLogger().openMoreApps((Context) ExitAdsActivity.this);
            }
        });

        LinearLayout close_exit_prompt = (LinearLayout) findViewById(IdResources.close_exit_prompt);

        close_exit_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Closes only this prompt and leaves the activities beneath it in place.
                finish();

            }
        });
        LinearLayout exit_exit_prompt = (LinearLayout) findViewById(IdResources.exit_exit_prompt);

        exit_exit_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity, which closes the app's screens rather than just the prompt.
                finishAffinity();

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExitPromptType is evaluated again for each comparison. It returns the same result
        // each time, since it reads only the package name and fixed lists.
        if (getExitPromptType().equalsIgnoreCase("EXIT_PROMPT_Q4U")) {
            setContentView(R.layout.exit_layout_q4u);
            setupExitAds();
        } else if (getExitPromptType().equalsIgnoreCase("EXIT_PROMPT_QUANTUM")) {
            setContentView(R.layout.exit_layout_quantum4u);
            setupExitAds();
        } else if (getExitPromptType().equalsIgnoreCase("EXIT_PROMPT_M24APPS")) {
            setContentView(R.layout.exit_layout_m24apps);
            setupExitAds();
        } else if (getExitPromptType().equalsIgnoreCase("EXIT_PROMPT_THINKCODERS")) {
            setContentView(R.layout.exit_layout_thinkcoders);
            setupExitAds();
        } else if (getExitPromptType().equalsIgnoreCase("EXIT_PROMPT_TOPAPP")) {
            setContentView(R.layout.exit_layout_topapp);
            setupExitAds();
        } else if (getExitPromptType().equalsIgnoreCase("EXIT_PROMPT_APPS24")) {
            setContentView(R.layout.exit_layout_apps24);
            setupExitAds();
            // share_exit is looked up only for this layout and the others layout. Its listener is
            // therefore set here after setupExitAds rather than inside it.
            RelativeLayout share_exit = (RelativeLayout) findViewById(IdResources.share_exit);

            share_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    new AnalyticsLogger().shareApp(ExitAdsActivity.this);
                }
            });
        } else if (getExitPromptType().equalsIgnoreCase("EXIT_PROMPT_OTHERS")) {

            setContentView(R.layout.exit_layout_other);
            setupExitAds();
            RelativeLayout share_exit = (RelativeLayout) findViewById(IdResources.share_exit);
            // feedback_exit is wired only for the others layout. Both rows finish the prompt
            // before starting their action.
            RelativeLayout feedback_exit = (RelativeLayout) findViewById(IdResources.feedback_exit);

            share_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    new AnalyticsLogger().shareApp(ExitAdsActivity.this);
                }
            });
            feedback_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    new AnalyticsLogger().sendFeedback(ExitAdsActivity.this);
                }
            });
        } else {

            Toast.makeText(ExitAdsActivity.this, "Press again to exit", Toast.LENGTH_SHORT).show();
            pressAgainToExit = true;
            finish();
        }

    }


}
