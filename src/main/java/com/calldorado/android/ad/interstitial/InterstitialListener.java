package com.calldorado.android.ad.interstitial;

// Listener type held by InterstitialLoader; declares no methods.
public interface InterstitialListener {

}
