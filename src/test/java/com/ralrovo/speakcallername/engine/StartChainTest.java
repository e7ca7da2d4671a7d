/*
 * Follows the app from its launcher intent through the splash screen and the full-ad launch step
 * to either onboarding or the dashboard. launch() turns any started intent back into a running
 * activity, so each test feeds the intent one screen started into the next screen. The first test
 * covers a first run, where the splash waits for a start tap that also records acceptance of the
 * conditions. The second seeds preferences as after a finished first run and checks that the
 * splash moves on alone and raises the stored launch count.
 */
package com.ralrovo.speakcallername.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.calldorado.util.DeviceUtils;
import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.activity.MainActivity;
import com.ralrovo.speakcallername.activity.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.common.AdRequestFactory;
import app.settings2.AdConfig;

/** The start chain from the manifest's launcher: splash, the launch step, then onboarding or the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Loads the class named by the intent's component, which must be an Activity subclass, and
     * sets it up with that same intent so its extras reach it.
     */
    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void firstRunWaitsForStartTapThenAcceptsConditionsAndOpensOnboarding() throws Exception {
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof SplashActivityV3);
        // Seven seconds of looper time pass without any started activity, showing that a first run
        // does not move on by timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The terms link must open whatever URL AdConfig.promoUrl holds, so the test sets its own
        // value and compares against it.
        AdConfig.promoUrl = "https://example.com/terms";
        splash.findViewById(R.id.tvTerms).performClick();
        assertEquals(AdConfig.promoUrl, shadowOf(app).getNextStartedActivity().getDataString());

        View start = splash.findViewById(R.id.layoutStart);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // The start tap both records acceptance and starts the launch step with full_ads_type set
        // to "Launch".
        assertTrue(DeviceUtils.isCalldoradoAccepted(app));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Launch", next.getStringExtra("full_ads_type"));
        assertTrue(splash.isFinishing());

        // On a first run, the launch step is expected to go on to the permission screen.
        launch(next);
        assertEquals(PermissionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The second launch is a full-ad count of the default config, whose ad does not fill. */
    @Test
    public void laterRunMovesOnByItselfToTheDashboard() throws Exception {
        // commit writes the values before returning, so the splash reads them at creation: the
        // splash flag off, a stored launch count of "2", and the default permission already given.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("splash_pref", false).putString("_applaunch_count_3", "2").commit();
        AdRequestFactory.setDefaultPermission(app, true);
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // With those values the start layout stays hidden.
        assertEquals(View.GONE, splash.findViewById(R.id.layoutStart).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        // The stored count goes from "2" to "3" during this launch.
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(app).getString("_applaunch_count_3", null));

        Activity trans = launch(next);
        // With the permission flag set, the launch step opens the dashboard and finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(trans.isFinishing());
    }
}
