package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

import app.ads3.AdCallback;
import app.notify.AdNetwork;
import common.ads.AdRequestFactory;

/**
 * AdMob full-screen ads: keeps one loading or loaded interstitial per process.
 */
public class AdMobLoader {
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
        if (show) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                callback.onAdOpened();
                return;
            }
            callback.onAdFailed(AdNetwork.ADS_ADMOB, "Full ad not loaded");
        }
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new FullAdsListener(this, callback, context, adUnitId));
        interstitialAd.loadAd(AdRequestFactory.create());
    }
}
