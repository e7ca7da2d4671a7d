/*
 * Exercises the exit screen reached from the dashboard's back-press prompt. The first test follows
 * the intent that showExitPrompt starts into ExitAdsActivity, with AdConfig's static fields set so
 * the slot uses an in-house native ad. It then taps the rate and exit buttons. The second test
 * saves the stubbed server's rectangle providers through AdsResponseSaver and expects the slot to
 * end up holding a WebView. Both tests poll the slot's view tree through findWebView and the base
 * class's waitFor, because the slot is filled after setup returns.
 */
package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.ads.model.AdEntry;
import app.resources.IdResources;
import app.settings2.AdConfig;
import app.settings2.AdsResponseSaver;
import app.ui.ExitAdsActivity;

/** The back press's exit screen: its in-house ad, its rate button and its exit. */
@RunWith(RobolectricTestRunner.class)
public class EngineExitTest extends EngineTestBase {

    @Test
    public void exitScreenShowsTheInhouseAdAndExitEndsTheApp() throws Exception {
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        Analytics.getInstance().showExitPrompt(dashboard);
        Intent exit = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ExitAdsActivity.class.getName(), exit.getComponent().getClassName());

        // AdConfig's fields are static, so they must be set before the screen is built; the single
        // provider with id Inhouse_Medium is the only one offered for the medium native slot.
        AdEntry inhouse = new AdEntry();
        inhouse.providerId = "Inhouse_Medium";
        AdConfig.nativeMediumProviders = Collections.singletonList(inhouse);
        AdConfig.exitStatus = "true";
        AdConfig.exitMode = "native_medium";
        AdConfig.nativeMediumType = "native_medium";
        ExitAdsActivity screen = Robolectric.buildActivity(ExitAdsActivity.class, exit).setup().get();
        ViewGroup slot = screen.findViewById(IdResources.exit_ads);
        // The slot counts as filled once any WebView appears anywhere beneath it; waitFor fails
        // the test after about five seconds otherwise.
        waitFor(() -> findWebView(slot) != null);
        assertEquals(View.VISIBLE, screen.findViewById(IdResources.exit_ads_layout).getVisibility());

        screen.findViewById(IdResources.rate_us_exit_prompt).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(IdResources.exit_exit_prompt).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rectangleSlotWalksTheServedProvidersToTheInhouseAd() throws Exception {
        // Only the rectangle_providers entry of the stub's config is saved, wrapped in a one-key
        // JSON object, so the screen must work through those providers before a WebView appears.
        new AdsResponseSaver().saveAdsResponse(app, "{\"rectangle_providers\":" + server.data.getAsJsonObject("config").get("rectangle_providers") + "}");
        AdConfig.exitStatus = "true";
        AdConfig.exitMode = "banner_rectangle";
        ExitAdsActivity screen = Robolectric.buildActivity(ExitAdsActivity.class).setup().get();
        waitFor(() -> findWebView(screen.findViewById(IdResources.exit_ads)) != null);
    }

    /**
     * Depth-first search of a view tree. It returns the view itself if it is a WebView, otherwise
     * the first WebView found among its children in child order, or null for any other leaf or a
     * null view.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
