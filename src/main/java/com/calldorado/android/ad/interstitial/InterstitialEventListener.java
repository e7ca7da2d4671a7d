/*
 * Callbacks for when a loaded interstitial is shown, dismissed or fails.
 */
package com.calldorado.android.ad.interstitial;

public interface InterstitialEventListener {
    void onDismissed();

    void onShown();

    void onError(int errorCode);
}
