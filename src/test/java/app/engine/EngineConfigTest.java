/*
 * Exercises the ad engine's configuration flow using the test server, shared preferences and
 * polling helpers inherited from EngineTestBase. It covers install registration on first launch,
 * applying a stored or default reply to the static AdConfig fields, and the success and failure
 * paths of each callback. Tests either start EngineHandler and wait on a preference the background
 * work sets, or call a callback directly and check which reply AdConfig ends up holding.
 */
package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.installreferrer.api.InstallReferrerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings2.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class EngineConfigTest extends EngineTestBase {

    @Test
    public void firstLaunchRegistersTheInstallAndStoresTheReply() throws Exception {
        new EngineHandler(app).loadAds(true);
        // The registration runs off the test thread, so the test polls until the register flag
        // turns true before it checks what the server received.
        waitFor(() -> prefs.getBoolean("_referal_register_3", false));
        assertTrue(received("install_referrer"));
        assertTrue(prefs.getString("_ads_response_3", "").contains("\"version\":\"5\""));
        assertEquals("4", AdConfig.launchAdsRepeat);
        assertEquals("banner-fb", AdConfig.bannerProviders.get(1).adId);
    }

    @Test
    public void laterLaunchesApplyTheStoredResponseOrTheDefault() {
        // With no stored response yet, loadAds(false) applies the default, which sets the repeat
        // count to 3; storing a reply with 9 and loading again shows that the stored reply wins.
        new EngineHandler(app).loadAds(false);
        assertEquals("3", AdConfig.launchAdsRepeat);
        prefs.edit().putString("_ads_response_3", "{\"version\":\"7\",\"launch_repeat_full_ads\":\"9\"}").commit();
        new EngineHandler(app).loadAds(false);
        assertEquals("9", AdConfig.launchAdsRepeat);
    }

    @Test
    public void unreadableReferrerIsStoredAsNaAndClearsTheReferral() {
        EngineHandler engine = new EngineHandler(app);
        // The flag is set first, so the false read afterwards proves the listener cleared it
        // rather than never setting it.
        prefs.edit().putBoolean("_referal_register_3", true).commit();
        // Setup reports OK but no referrer can be read, which sends the listener down its fallback
        // path.
        new InstallReferrerListener(engine).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        assertEquals("NA", prefs.getString("key_referrerId_3", null));
        assertFalse(prefs.getBoolean("_referal_register_3", true));
    }

    @Test
    public void versionCheckFetchesAndSavesTheMasterConfig() throws Exception {
        prefs.edit().putString("key_referrerId_3", "utm_source=test").commit();
        EngineHandler.requestAdsUpdate(new EngineHandler(app));
        waitFor(() -> "5".equals(prefs.getString("_ads_version_3", null)));
        assertTrue(received("referral_ads"));
        assertTrue(received("master"));
        // The stored referrer must reach the server as the referrer parameter of the first
        // request.
        assertEquals("utm_source=test", server.requests.get(0).get("referrer"));
        assertEquals("https://example.com/privacy", AdConfig.secondPromoUrl);
    }

    @Test
    public void failedConfigRequestsKeepTheStoredOrDefaultResponse() {
        EngineHandler engine = new EngineHandler(app);
        new MasterLogCallback(engine).onError("timeout", 1);
        assertEquals("3", AdConfig.launchAdsRepeat);
        prefs.edit().putString("_ads_response_3", "{\"version\":\"7\",\"launch_repeat_full_ads\":\"9\"}").commit();
        new VersionCallback(engine).onError("timeout", 5);
        assertEquals("9", AdConfig.launchAdsRepeat);
    }

    @Test
    public void unreadableVersionAndReferralRepliesTakeTheirFailurePaths() {
        EngineHandler engine = new EngineHandler(app);
        // Applying the default first means the 9 checked below can only come from the stored
        // response.
        new MasterLogCallback(engine).onError("timeout", 1);
        prefs.edit().putString("_ads_response_3", "{\"version\":\"7\",\"launch_repeat_full_ads\":\"9\"}")
                .putBoolean("_referal_register_3", true).commit();
        // An empty body is treated like an error and falls back to the stored response.
        new VersionCallback(engine).onResponse("", 200, false);
        assertEquals("9", AdConfig.launchAdsRepeat);
        new ReferralCallback(engine).onResponse("not json", 200, false);
        assertFalse(prefs.getBoolean("_referal_register_3", true));
    }
}
