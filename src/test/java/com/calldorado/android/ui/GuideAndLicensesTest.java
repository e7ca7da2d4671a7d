/*
 * Robolectric tests of two screens. The licences row in the SDK settings leads to a screen that
 * shows the licence text. The overlay guide shows its title and then finishes once its life time
 * has passed on the main looper.
 */
package com.calldorado.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.calldorado.android.R;
import com.calldorado.android.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GuideAndLicensesTest {

    @Test
    public void licencesRowOfTheSdkSettingsShowsTheLicenceText() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // findText from CallerIdActivityTest looks under the decor view for the view showing
        // "Licences". Clicking it only records the start intent, so the next step builds the
        // started screen by hand.
        CallerIdActivityTest.findText(settings.getWindow().getDecorView(), "Licences").performClick();
        // Robolectric does not start activities on its own. The intent recorded by the click is
        // taken from the settings shadow and passed to a new LicensesActivity controller.
        LicensesActivity activity = Robolectric.buildActivity(LicensesActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        String text = ((TextView) activity.findViewById(R.id.textView)).getText().toString();
        assertTrue(text.contains("Gson: Apache License 2.0\n"));
        assertTrue(text.contains("https://www.apache.org/licenses/LICENSE-2.0"));
    }

    @Test
    public void overlayGuideShowsItsTitleAndClosesItselfAfterFiveSeconds() {
        ActivityController<OverlayGuideActivity> controller = Robolectric.buildActivity(OverlayGuideActivity.class).setup();
        OverlayGuideActivity activity = controller.get();
        assertEquals("Display over other apps",
                ((TextView) activity.findViewById(R.id.text_overlay_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_overlay_guide_cv).getVisibility());
        assertFalse(activity.isFinishing());
        // Advancing the main looper by exactly ACTIVITY_LIFE_TIME milliseconds runs the delayed
        // work that finishes the screen. Until then isFinishing stays false, as checked just
        // above.
        ShadowLooper.idleMainLooper(OverlayGuideActivity.ACTIVITY_LIFE_TIME, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }
}
