/*
 * InterstitialLoader calls onSuccess when an ad loads and onFailure after exhausting profiles.
 */
package com.calldorado.android.ad.interstitial;

public interface InterstitialStatusListener {
    void onSuccess();

    void onFailure();
}
