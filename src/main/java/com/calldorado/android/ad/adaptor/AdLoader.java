/*
 * Creates the provider's banner view, registers a listener that forwards load success or failure
 * to a single AdLoadListener, and starts the request; the provider is chosen by the profile's
 * provider name, ignoring case. On success the view is kept and loaded is set, so callers can take
 * the banner from getAdView afterwards.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.view.View;

import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.data.AdProfileModel;

/**
 * Loads one banner of one ad profile through its provider's SDK ("dfp" or "facebook") and holds
 * the view once it has loaded.
 */
public class AdLoader {
    public final String providerName;
    public final AdProfileModel profileModel;
    /**
     * transient keeps the view out of Java serialization of the loader; it stays null until a load
     * succeeds.
     */
    public transient View adView;
    public boolean loaded = false;

    public AdLoader(AdProfileModel profileModel) {
        this.profileModel = profileModel;
        this.providerName = profileModel.provider;
    }

    /** Requests the banner; the listener hears once. Unknown providers fail at once. */
    public void loadAd(Context context, final AdLoadListener listener) {
        // equalsIgnoreCase with a null provider returns false, so a profile without a provider
        // fails with "unknown provider null".
        if ("dfp".equalsIgnoreCase(providerName)) {
            final com.google.android.gms.ads.AdView view = new com.google.android.gms.ads.AdView(context);
            view.setAdUnitId(profileModel.adUnitId);
            view.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            view.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    onLoaded(view, listener);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The provider's numeric code is passed on as text: code 3 becomes "dfp error
                    // 3".
                    listener.onAdFailed("dfp error " + errorCode);
                }
            });
            view.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        } else if ("facebook".equalsIgnoreCase(providerName)) {
            final com.facebook.ads.AdView view = new com.facebook.ads.AdView(context, profileModel.adUnitId,
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            view.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    listener.onAdFailed(adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    onLoaded(view, listener);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });
            view.loadAd();
        } else {
            // This failure is reported synchronously, inside loadAd itself, not from a provider
            // callback.
            listener.onAdFailed("unknown provider " + providerName);
        }
    }

    private void onLoaded(View view, AdLoadListener listener) {
        // The view and the flag are set before the listener hears, so a listener that reads
        // getAdView in onAdLoaded already sees the banner.
        adView = view;
        loaded = true;
        listener.onAdLoaded();
    }

    public View getAdView() {
        return adView;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public String toString() {
        return "AdLoader{providerName=" + providerName + ", loaded=" + loaded + '}';
    }
}
