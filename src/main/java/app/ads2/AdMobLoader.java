package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.ads3.AdCallback;
import app.ads3.AppAdsListener;
import app.notify.AdNetwork;
import common.ads.AdRequestFactory;

/**
 * AdMob: banners and medium rectangles for the views, and full-screen ads (one loading or
 * loaded interstitial per process).
 */
public class AdMobLoader {
    /**
     * Made lazily without locking; the interstitial field below lives as long as this object, so
     * one full-screen ad is shared by the whole process.
     */
    public static AdMobLoader instance;
    public InterstitialAd interstitialAd;

    public static AdMobLoader getInstance() {
        if (instance == null) {
            instance = new AdMobLoader();
        }
        return instance;
    }

    /**
     * With show set, shows the loaded ad, or reports that none is loaded and loads one for the
     * next time; without it, only loads.
     */
    public void loadFullAds(Context context, String adUnitId, AdCallback callback, boolean show) {
        // When nothing is loaded, the failure is reported first and then the method falls through
        // to load one for next time.
        if (show) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                // Returns without loading again, so the shown ad stays in the field until the next
                // call replaces it.
                interstitialAd.show();
                callback.onAdOpened();
                return;
            }
            callback.onAdFailed(AdNetwork.ADS_ADMOB, "Full ad not loaded");
        }
        // Any earlier interstitial, loaded or still loading, is dropped here; calling without show
        // twice discards a ready ad.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new FullAdsListener(this, callback, context, adUnitId));
        interstitialAd.loadAd(AdRequestFactory.create());
    }

    /** A banner of the given size; the listener gets the view or the failure. */
    public void loadBanner(Activity activity, String adUnitId, AdSize adSize, AppAdsListener listener) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        // A failure while setting the listener is reported to it, and no load is made.
        try {
            adView.setAdListener(new BannerAdListener(adView, listener));
        } catch (Exception e) {
            listener.onAdFailed(AdNetwork.ADS_ADMOB, e.getMessage());
            return;
        }
        adView.loadAd(AdRequestFactory.create());
    }

    /** The medium native slot: a medium rectangle. */
    public void loadNativeMedium(Activity activity, String adUnitId, AppAdsListener listener) {
        // Same path as a banner; only the size differs.
        loadBanner(activity, adUnitId, AdSize.MEDIUM_RECTANGLE, listener);
    }
}
