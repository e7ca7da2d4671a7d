/*
 * When an AdMob full-screen ad closes, tells the caller's AdCallback and then asks AdMobLoader to
 * load the next full ad with the same context, unit and callback.
 */
package app.ads2;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

import app.ads3.AdCallback;

public class FullAdsListener extends AdListener {

    public final AdMobLoader loader;
    public final AdCallback callback;
    public final Context context;
    public final String adUnitId;

    public FullAdsListener(AdMobLoader adMobLoader, AdCallback adCallback, Context mContext,
                           String adId) {
        this.loader = adMobLoader;
        this.callback = adCallback;
        this.context = mContext;
        this.adUnitId = adId;
    }

    @Override
    public void onAdClosed() {
        Log.d("AdMobAds", " NewEngine loadFullAdsOnLaunch Meenu admob_showFullAds closed ");
        super.onAdClosed();
        // The callback hears about the close before the reload starts.
        callback.onAdClosed();
        loader.loadFullAds(context, adUnitId, callback, false);
    }
}
