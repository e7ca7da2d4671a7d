/*
 * Decides on each launch whether to show a full-screen ad through Analytics.showFullAds, using the
 * static launch counter in AdConstants and the rules in AdConfig. The explicit count list is
 * checked first, and the first match shows an ad and returns. The repeat interval applies only
 * when no count matches, so one run shows at most one ad.
 */
package app.engine;

import android.app.Activity;
import android.content.Context;

import app.ads2.AnalyticsLogger;

import app.ads3.AdCompletionListener;

import app.settings2.AdConfig;

import app.settings2.AdConstants;

/**
 * Shows a full ad when launchCount matches a configured count or is a multiple of the repeat
 * interval.
 */
public class CacheHandleRunnable implements Runnable {
    public final Analytics owner;
    public final Context context;
    public final AdCompletionListener listener;

    public CacheHandleRunnable(Analytics owner, Context context, AdCompletionListener listener) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    // Shows full ads when the launch count matches a configured count or the repeat interval.
    @Override
    public void run() {
        // The context must be an Activity; this cast sits outside the try, so a ClassCastException
        // escapes run uncaught.
        Activity activity = (Activity) context;
        try {
            System.out.println("cacheHandle >>1 " + AdConstants.launchCount);
            if (AdConfig.launchFullAdsList != null && AdConfig.launchFullAdsList.size() > 0) {
                for (int i = 0; i < AdConfig.launchFullAdsList.size(); i++) {
                    int launchAdsCount = AnalyticsLogger.toInt(AdConfig.launchFullAdsList.get(i).count);
                    System.out.println("cacheHandle >>2 launchCount = " + AdConstants.launchCount + " | launchAdsCount = " + launchAdsCount);
                    if (AdConstants.launchCount == launchAdsCount) {
                        System.out.println("cacheHandle >>3 " + launchAdsCount);
                        owner.showFullAds(activity, listener);
                        return;
                    }
                }
            }
            System.out.println("cacheHandle >>4 " + AdConfig.launchAdsRepeat);
            // Example: with counts [3, 7] and repeat "5", launch 7 matches the list, while launch
            // 10 gives 10 % 5 == 0 and shows an ad here. Launch 0 passes this test for any nonzero
            // repeat, and a repeat that parses to 0 throws ArithmeticException, which the catch
            // swallows so nothing is shown.
            if (AdConfig.launchAdsRepeat != null && !AdConfig.launchAdsRepeat.equalsIgnoreCase("")
                    && AdConstants.launchCount % AnalyticsLogger.toInt(AdConfig.launchAdsRepeat) == 0) {
                System.out.println("cacheHandle >>5 " + AdConfig.launchAdsRepeat);
                owner.showFullAds(activity, listener);
            }
        } catch (Exception e) {
            System.out.println("cacheHandle excep ");
        }
    }
}
