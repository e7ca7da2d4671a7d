/*
 * Wraps a Google Mobile Ads interstitial. loadAd reports success or failure to the AdLoadListener
 * given at construction, while opening and closing go to the interstitial listener inherited from
 * BaseInterstitial, when one is set. show works only after the ad has loaded, and expiry counts
 * from when this object was created.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;

import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.android.ad.interstitial.BaseInterstitial;
import com.calldorado.data.AdProfileModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** An interstitial of the "dfp" provider (Google Mobile Ads). */
public class DfpInterstitial extends BaseInterstitial {
    /**
     * Creation time, not load time, starts the expiry window.
     */
    private final long createdAt = System.currentTimeMillis();
    private InterstitialAd interstitialAd;

    public DfpInterstitial(Context context, AdProfileModel adProfileModel, AdLoadListener listener) {
        this.context = context;
        this.adProfileModel = adProfileModel;
        this.listener = listener;
    }

    @Override
    public void loadAd(Context context) {
        // Uses the context passed to this method, not the one stored by the constructor.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adProfileModel.adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onAdFailed("dfp error " + errorCode);
            }

            @Override
            public void onAdOpened() {
                if (interstitialListener != null) {
                    interstitialListener.onShown();
                }
            }

            @Override
            public void onAdClosed() {
                if (interstitialListener != null) {
                    interstitialListener.onDismissed();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean isExpired() {
        // adTimeout is compared with elapsed milliseconds: with 60000, the ad counts as expired
        // once more than 60 seconds have passed since construction.
        return System.currentTimeMillis() - createdAt > adProfileModel.adTimeout;
    }

    @Override
    public boolean show() {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            return false;
        }
        interstitialAd.show();
        return true;
    }

    @Override
    public void destroy() {
        // Only drops the reference, so show returns false afterwards.
        interstitialAd = null;
    }
}
