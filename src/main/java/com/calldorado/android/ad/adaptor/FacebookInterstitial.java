/*
 * Wraps an Audience Network interstitial in the same shape as the dfp variant: load success and
 * errors go to the AdLoadListener, and display and dismissal go to the inherited interstitial
 * listener when one is set.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;

import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.android.ad.interstitial.BaseInterstitial;
import com.calldorado.data.AdProfileModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/** An interstitial of the "facebook" provider (Audience Network). */
public class FacebookInterstitial extends BaseInterstitial {
    /**
     * Expiry is measured from construction.
     */
    private final long createdAt = System.currentTimeMillis();
    private InterstitialAd interstitialAd;

    public FacebookInterstitial(Context context, AdProfileModel adProfileModel, AdLoadListener listener) {
        this.context = context;
        this.adProfileModel = adProfileModel;
        this.listener = listener;
    }

    @Override
    public void loadAd(Context context) {
        // Each load creates a new ad object for the profile's ad unit, using the context passed to
        // this method.
        interstitialAd = new InterstitialAd(context, adProfileModel.adUnitId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (interstitialListener != null) {
                    interstitialListener.onShown();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (interstitialListener != null) {
                    interstitialListener.onDismissed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The SDK's error message text becomes the failure cause.
                listener.onAdFailed(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public boolean isExpired() {
        // Elapsed milliseconds are compared with adTimeout: with 30000, the ad counts as expired
        // 30 seconds after construction.
        return System.currentTimeMillis() - createdAt > adProfileModel.adTimeout;
    }

    @Override
    public boolean show() {
        // Returns false when the ad was never created or has not loaded; otherwise it returns
        // whatever the SDK's show returns.
        return interstitialAd != null && interstitialAd.isAdLoaded() && interstitialAd.show();
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            // The SDK object is released but the reference is kept; calling destroy before loadAd
            // does nothing.
            interstitialAd.destroy();
        }
    }
}
