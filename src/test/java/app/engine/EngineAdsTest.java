/*
 * Drives the ad engine from saved ad-settings JSON: AdsResponseSaver stores the config, then
 * CacheHandleRunnable and Analytics are run against a plain activity. The tests cover which launch
 * counts start a full-screen AdMob load and that the is_yearly flag stops them. They also cover
 * how native and banner ads fall through their provider lists to in-house ads served by the
 * server, and the tag that event logs go under.
 */
package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonNull;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.ads2.AdMobLoader;
import app.ads2.AnalyticsLogger;
import app.notify.ads.EngineState;
import app.resources.IdResources;
import app.settings2.AdConstants;
import app.settings2.AdsResponseSaver;

@RunWith(RobolectricTestRunner.class)
public class EngineAdsTest extends EngineTestBase {

    public Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the launch handler for launch counts 1 to 8, clearing AdMobLoader.instance before each
     * run; a non-null instance afterwards marks that count as having started a full ad.
     */
    public List<Integer> launchesWithFullAd(Activity activity) {
        List<Integer> shown = new ArrayList<>();
        for (int count = 1; count <= 8; count++) {
            AdMobLoader.instance = null;
            AdConstants.launchCount = count;
            new CacheHandleRunnable(Analytics.getInstance(), activity, () -> { }).run();
            if (AdMobLoader.instance != null) {
                shown.add(count);
            }
        }
        return shown;
    }

    @Test
    public void launchFullAdShowsOnConfiguredCountsAndRepeats() {
        Activity activity = activity();
        new AdsResponseSaver().saveAdsResponse(app, "{\"launch_full_ads\":[{\"count\":\"2\"},{\"count\":\"5\"}],"
                + "\"launch_repeat_full_ads\":\"4\",\"full_ads_providers\":[{\"provider_id\":\"admob\",\"ad_id\":\"full\"}]}");
        // Counts 2 and 5 come from launch_full_ads, and 4 and 8 are multiples of the repeat value
        // 4, giving 2, 4, 5, 8.
        assertEquals(List.of(2, 4, 5, 8), launchesWithFullAd(activity));
        // The instance left is the one from count 8, and its unit id is the provider's ad_id.
        assertEquals("full", AdMobLoader.instance.interstitialAd.adUnitId);

        new AdsResponseSaver().saveAdsResponse(app, "{\"launch_repeat_full_ads\":\"abc\","
                + "\"full_ads_providers\":[{\"provider_id\":\"admob\",\"ad_id\":\"full\"}]}");
        // A repeat value of "abc" and no launch_full_ads list give no full ad at any count.
        assertEquals(List.of(), launchesWithFullAd(activity));
    }

    @Test
    public void paidUsersGetNoAds() {
        Activity activity = activity();
        new AdsResponseSaver().saveAdsResponse(app, "{\"launch_repeat_full_ads\":\"1\","
                + "\"full_ads_providers\":[{\"provider_id\":\"admob\",\"ad_id\":\"full\"}]}");
        // commit() writes the flag before the runs start, so the first run already sees it.
        prefs.edit().putBoolean("is_yearly", true).commit();
        assertEquals(List.of(), launchesWithFullAd(activity));
    }

    @Test
    public void nativeAdFallsThroughToTheInhouseHtmlAd() throws Exception {
        Activity activity = activity();
        new AdsResponseSaver().saveAdsResponse(app, "{\"native_medium_providers\":[{\"provider_id\":\"Facebook_Native_Medium\",\"ad_id\":\"fb\"},"
                + "{\"provider_id\":\"Applovin_Native_Medium\"},{\"provider_id\":\"Inhouse_Medium\"}]}");
        FrameLayout container = new FrameLayout(activity);
        EngineState state = new EngineState();
        Analytics.loadNativeAd(Analytics.getInstance(), activity, state, container);
        waitFor(() -> container.getChildCount() > 0);
        // The Facebook and Applovin providers both fail before Inhouse_Medium is reached, so two
        // failures are counted.
        assertEquals(2, state.failCount);
        // The in-house ad sits two view levels inside the container, and its WebView is found by
        // id.
        WebView webView = ((ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).findViewById(IdResources.webView);
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("Caller Name Speaker Pro"));
    }

    @Test
    public void bannerFallsThroughToTheInhouseImageAdAndUnknownAdsStayEmpty() throws Exception {
        // Registers Picasso's provider so Picasso can start with a context for the in-house image
        // ad.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = activity();
        new AdsResponseSaver().saveAdsResponse(app, "{\"banner_providers\":[{\"provider_id\":\"admob\",\"ad_id\":\"b\"},"
                + "{\"provider_id\":\"facebook\",\"ad_id\":\"fb\"},{\"provider_id\":\"inhouse\",\"ad_id\":\"banner_image\"}],"
                + "\"native_large_providers\":[{\"provider_id\":\"inhouse\",\"ad_id\":\"no-such-ad\"}]}");
        LinearLayout banner = (LinearLayout) Analytics.getInstance().getBannerView(activity);
        waitFor(() -> banner.getChildCount() > 0);
        LinearLayout inhouse = (LinearLayout) banner.getChildAt(0);
        assertTrue(inhouse.getChildAt(0) instanceof ImageView);

        ViewGroup nativeAd = (ViewGroup) Analytics.getInstance().getNativeAdView(activity);
        // Two requests mean the banner and the native ad both asked the server. The sleep and the
        // looper idle let any reply land before the native view is checked for being empty.
        waitFor(() -> server.requests.size() == 2);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, nativeAd.getChildCount());
    }

    @Test
    public void inhouseReplyWithoutAnItemMovesTheBannerOnToTheNextProvider() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = activity();
        // The server's ads data gets an "empty" entry set to JSON null, the item-less reply this
        // test needs.
        server.data.getAsJsonObject("ads").add("empty", JsonNull.INSTANCE);
        new AdsResponseSaver().saveAdsResponse(app, "{\"banner_providers\":[{\"provider_id\":\"inhouse\",\"ad_id\":\"empty\"},"
                + "{\"provider_id\":\"inhouse\",\"ad_id\":\"banner_image\"}]}");
        LinearLayout banner = (LinearLayout) Analytics.getInstance().getBannerView(activity);
        waitFor(() -> banner.getChildCount() > 0);
        // The image comes from the second provider, so the empty reply moved the banner on.
        assertTrue(((LinearLayout) banner.getChildAt(0)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void eventsAreLogged() {
        AnalyticsLogger.logEvent(app, "AN_FIREBASE_RATE_US_DISMISS_BTN");
        // The first log line under the AnalyticsLogger tag is the event name itself.
        assertEquals("AN_FIREBASE_RATE_US_DISMISS_BTN", ShadowLog.getLogsForTag("AnalyticsLogger").get(0).msg);
    }
}
