/*
 * Checks what CallingMapperRunnable does with the click_type and click_value extras of a launched
 * activity's intent: a url value starts a custom tab on that address, and the gcm_rateapp deep
 * link shows a dialog.
 */
package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The deep links that the dashboard runs after launch (CallingMapperRunnable). */
@RunWith(RobolectricTestRunner.class)
public class EngineDeepLinkTest {

    /**
     * Builds and resumes a plain activity whose intent carries the two extras, then calls run()
     * directly on the test thread, so each test can inspect the started intents or dialogs as soon
     * as it returns.
     */
    public Activity launch(String type, String value) {
        Intent intent = new Intent().putExtra("click_type", type).putExtra("click_value", value);
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        new CallingMapperRunnable(Analytics.getInstance(), activity).run();
        return activity;
    }

    @Test
    public void urlOpensACustomTab() {
        Intent tab = shadowOf(launch("url", "https://example.com/news")).getNextStartedActivity();
        assertEquals("https://example.com/news", tab.getDataString());
        // The custom tabs session extra tells a tab launch apart from a plain view intent on the
        // same address.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void rateDeepLinkShowsTheRateDialog() {
        launch("deeplink", "gcm_rateapp");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
