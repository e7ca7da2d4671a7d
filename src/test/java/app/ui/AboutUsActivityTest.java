/*
 * Checks AboutUsActivityApps24's rows and its hidden logo gesture. Each row starts a view of a URL
 * taken from AdConfig's static fields, which are set before the activity is built. Nine logo taps
 * show nothing. The tenth tap shows a dialog with a NumberPicker and a button, and the button
 * starts PrintActivity with the picked value as show_value.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources.IdResources;
import app.settings2.AdConfig;

/** The about screen: its rows open their links; ten logo taps open the value picker, whose value goes to PrintActivity. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @Test
    public void linksOpenAndTenLogoTapsPrintThePickedValue() {
        AdConfig.promoUrl = "https://example.com/terms";
        AdConfig.secondPromoUrl = "https://example.com/privacy";
        AboutUsActivityApps24 activity = Robolectric.buildActivity(AboutUsActivityApps24.class).setup().get();
        activity.findViewById(IdResources.rl_terms_of_service).performClick();
        assertEquals(AdConfig.promoUrl, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(IdResources.rl_privacy_policy).performClick();
        assertEquals(AdConfig.secondPromoUrl, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(IdResources.rl_our_apps).performClick();
        assertEquals(AdConfig.moreAppsUrl, shadowOf(activity).getNextStartedActivity().getDataString());

        // The count matters: after nine taps getLatestDialog is still null, so the dialog opens
        // exactly on the tenth tap.
        for (int i = 0; i < 9; i++) {
            activity.findViewById(IdResources.logo).performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        activity.findViewById(IdResources.logo).performClick();
        // The dialog's content view is a LinearLayout whose first child is the picker and whose
        // second is the confirm button, so both are found by position.
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) content.getChildAt(0)).setValue(7);
        ((Button) content.getChildAt(1)).performClick();
        // The looper is idled so that work posted by the click has run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent print = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(7, print.getIntExtra("show_value", 0));
    }
}
