/*
 * Runs the launch prompts against a plain activity after loading the stubbed server data's config
 * through AdsResponseSaver. The rate dialog's button stays disabled until stars are set, and then
 * it opens the store page. The update dialog hides its later button only when forced. The
 * cross-promotion and remove-ads prompts open store links from their positive buttons. Started
 * intents are read from the activity's shadow, and dialogs from ShadowDialog's latest one.
 */
package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.ralrovo.speakcallername.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.settings2.AdConfig;
import app.settings2.AdsResponseSaver;

/** The launch prompts as MainActivity.handleLaunchPrompts calls them, with the server's config. */
@RunWith(RobolectricTestRunner.class)
public class EnginePromptTest {
    public Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reads the same stub file the engine server replacement serves and saves only its config
        // object, which fills AdConfig's static fields; the assertions on launchPrompts and
        // updateMode check that the values came from this stub.
        String data = new String(Files.readAllBytes(new File("stubs/engineserver/engine-server-data.json").toPath()), "UTF-8");
        new AdsResponseSaver().saveAdsResponse(activity,
                com.google.gson.JsonParser.parseString(data).getAsJsonObject().get("config").toString());
    }

    @Test
    public void rateDialogEnablesRateOnStarsAndOpensTheStorePage() {
        // The stub's first launch prompt carries rate "3", which pins down the data the dialog is
        // shown with.
        assertEquals("3", AdConfig.launchPrompts.get(0).rate);
        Analytics analytics = Analytics.getInstance();
        // A new RatingDialogBuilder is set on the shared Analytics singleton, so the dialog comes
        // from this builder and not from one the singleton held before.
        analytics.promptHelper = new RatingDialogBuilder();
        analytics.promptHelper.showRateDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button rate = dialog.findViewById(R.id.btn_rate);
        assertFalse(rate.isEnabled());
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
        assertTrue(rate.isEnabled());
        rate.performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void updateDialogOfTheConfigIsForcedOnlyWhenAsked() {
        assertEquals("2", AdConfig.updateMode);
        RatingDialogBuilder prompts = new RatingDialogBuilder();
        // The third argument forces the update. The forced dialog hides its later button, so only
        // the update button remains, and it starts a view of updateLink.
        prompts.showUpdateDialog(activity, AdConfig.updateLink, true);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.btn_update_later).getVisibility());
        forced.findViewById(R.id.btn_update).performClick();
        assertEquals(AdConfig.updateLink, shadowOf(activity).getNextStartedActivity().getDataString());

        // When the update is not forced, the later button is shown and only dismisses the dialog.
        prompts.showUpdateDialog(activity, AdConfig.updateLink, false);
        Dialog later = ShadowDialog.getLatestDialog();
        later.findViewById(R.id.btn_update_later).performClick();
        assertFalse(later.isShowing());
    }

    @Test
    public void crossPromotionAndRemoveAdsPromptsOpenTheStore() {
        Analytics.getInstance().showCpStart(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An AlertDialog button click runs its listener through a message on the main looper, so
        // the looper is idled before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdConfig.moreAppsUrl, shadowOf(activity).getNextStartedActivity().getDataString());

        Analytics.getInstance().showRemoveAdsPrompt(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the suffix is compared, so the test accepts any store address ending in the app's
        // package id.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=" + activity.getPackageName()));
    }
}
