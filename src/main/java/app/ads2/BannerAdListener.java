/*
 * Passes AdMob banner events to an AppAdsListener. A successful load hands over the wrapped
 * AdView, and a failure reports ADS_ADMOB with the error code as text.
 */
package app.ads2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import app.ads3.AppAdsListener;
import app.notify.AdNetwork;

public class BannerAdListener extends AdListener {

    public final AdView adView;
    public final AppAdsListener listener;

    /**
     * Both arguments are required: if either is null the constructor throws, so no listener is
     * returned.
     */
    public BannerAdListener(AdView adView, AppAdsListener listener) throws Exception {
        this.adView = adView;
        this.listener = listener;

        if (adView == null || listener == null) {
            throw new Exception("AdView and AppAdsListener cannot be null ");
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        listener.onAdFailed(AdNetwork.ADS_ADMOB, String.valueOf(errorCode));
    }

    /**
     * Close, open, click and leave-app events are ignored and reach no listener.
     */
    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdLoaded() {
        listener.onAdLoaded(adView);
    }
}
