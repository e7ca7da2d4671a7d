/*
 * Turns AppLovin's native-ad load callbacks into AppAdsListener calls. A successful load becomes a
 * TextView showing the first ad's title, and tapping it sends an ACTION_VIEW intent for the ad's
 * click URL. A failure becomes a message tagged with the AppLovin network. Both outcomes reach the
 * listener inside the activity's runOnUiThread.
 */
package app.ads2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.List;

import app.ads3.AppAdsListener;
import app.notify.AdNetwork;

/**
 * Shows the first AppLovin native ad as its title, opening its click URL on tap.
 */
public class AppLovinNativeLoadListener implements AppLovinNativeAdLoadListener {
    public final AppLovinAds appLovinAds;
    public final Activity activity;
    public final AppAdsListener listener;

    public AppLovinNativeLoadListener(AppLovinAds appLovinAds, Activity activity, AppAdsListener listener) {
        this.appLovinAds = appLovinAds;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onNativeAdsLoaded(List<AppLovinNativeAd> nativeAds) {
        // Only the first ad of the list is used; any others are dropped.
        AppLovinNativeAd ad = nativeAds.get(0);
        TextView view = new TextView(activity);
        view.setText(ad.getTitle());
        view.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickUrl()))));
        activity.runOnUiThread(() -> listener.onAdLoaded(view));
    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        // The error code is passed on only as text, so code -1 arrives as "AppLovin error -1".
        activity.runOnUiThread(() -> listener.onAdFailed(AdNetwork.ADS_APPLOVIN, "AppLovin error " + errorCode));
    }
}
