/*
 * Holds one lazily created wrapper around the AppLovin SDK for a context, so callers share the
 * same sdk object.
 */
package app.ads2;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * The AppLovin SDK of the native ad waterfall.
 */
public class AppLovinAds {
    public static AppLovinAds instance;
    public final AppLovinSdk sdk;

    public AppLovinAds(Context context) {
        sdk = AppLovinSdk.getInstance(context);
    }

    /**
     * The first call's context builds the instance; later calls get that same instance and their
     * context is ignored.
     */
    public static AppLovinAds getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinAds(context);
        }
        return instance;
    }
}
