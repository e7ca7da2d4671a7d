package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import common.ads.AdRequestFactory;
import app.notify.AdNetwork;
import app.ads3.AdCallback;

/**
 * Holds at most one loaded app open ad at a time; a new load is skipped while one is held.
 */
public class AppOpenManager {
    public static AppOpenManager instance;


    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Starts MobileAds initialization once, when the singleton is first created; completion is
     * ignored, so loads may begin before it finishes.
     */
    public AppOpenManager(Context context) {
        MobileAds.initialize(
                context,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
    }


    /**
     * Double-checked creation; only the first caller's context is used, later contexts are
     * ignored.
     */
    public static AppOpenManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppOpenManager.class) {
                if (instance == null) {
                    instance = new AppOpenManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Request an ad.
     *
     * @param context       activity used to load the ad.
     * @param adUnitId      unitId.
     * @param isShowLoading whether load results are reported to the callback.
     * @param callback      lắng nghe tiến trình.
     */
    public void loadAd(Activity context, String adUnitId, AdCallback callback, boolean isShowLoading) {
        if (adUnitId == null || adUnitId.equals("")) {
            callback.onAdFailed(AdNetwork.FULL_OPEN_ADS_ADMOB, "Id null");
            return;
        }
        // Trimming happens after the empty check, so an all-space id passes the check and is
        // loaded as "".
        adUnitId = adUnitId.trim();
        // Already holding an ad means no new request and no callback at all.
        if (isAdAvailable()) {
            return;
        }

        // When showLoading is false, load results are silent; only appOpenAd is updated.
        final boolean showLoading = isShowLoading;
        final AdCallback adListener = callback;
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        // A failed load leaves appOpenAd unchanged, so the next show still reports
                        // unavailable.
                        appOpenAd = ad;
                        if (showLoading)
                            adListener.onAdOpened();
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        if (showLoading)
                            adListener.onAdFailed(AdNetwork.FULL_OPEN_ADS_ADMOB, loadAdError.getMessage());
                    }


                };
        AdRequest request = AdRequestFactory.create();
        AppOpenAd.load(
                context, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }



    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Show the ad if one is loaded; otherwise report the failure and start loading.
     */
    public void showAd(Activity context, String adUnitId, AdCallback callback) {
        if (context == null || adUnitId == null || adUnitId.equals("")) {
            callback.onAdFailed(AdNetwork.FULL_OPEN_ADS_ADMOB, "Id null");
            return;
        }
        final String trimmedAdUnitId = adUnitId.trim();

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (!isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.");
            // The message is always "false" here, since isAdAvailable() was just false.
            callback.onAdFailed(AdNetwork.FULL_OPEN_ADS_ADMOB, String.valueOf(isAdAvailable()));
            // Loads silently so the caller is not told a second time about this attempt.
            loadAd(context, trimmedAdUnitId, callback, false);
            return;
        }

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        callback.onAdClosed();
                        loadAd(context, trimmedAdUnitId, callback, false);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Drop the ad so isAdAvailable() returns false and a new one can be loaded.
                        appOpenAd = null;
                        callback.onAdFailed(AdNetwork.FULL_OPEN_ADS_ADMOB, adError.getMessage());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                };

        appOpenAd.show(context, fullScreenContentCallback);
        // Reported right after show() is called, before any show or failure callback arrives, so
        // onAdFailed may follow onAdOpened.
        callback.onAdOpened();

    }
}
