// Stand-in for the AppLovin SDK 9.x native ad service (not served by Maven here): only the members this app calls; every load reports no fill.
package com.applovin.nativeAds;

public interface AppLovinNativeAd {
    String getTitle();

    String getClickUrl();
}
