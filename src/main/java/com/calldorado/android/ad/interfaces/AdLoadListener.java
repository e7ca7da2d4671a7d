package com.calldorado.android.ad.interfaces;

/** Told whether one ad provider's request filled. */
public interface AdLoadListener {
    void onAdLoaded();

    /**
     * Called instead of onAdLoaded when the provider's request did not fill.
     */
    void onAdFailed(String error);
}
