/*
 * Robolectric test of the waterfall editor. The aftercall zone from InterstitialTest.zones is
 * loaded, and the screen must list its providers. The add button opens a provider picker, and
 * picking one must append a row and save the zone, so that a new AdContainer reads back three
 * profiles.
 */
package com.calldorado.android.ui.debugDialogItems;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.ad.AdContainer;
import com.calldorado.android.ad.InterstitialTest;
import com.calldorado.android.ui.debugDialogItems.waterfall.WaterfallActivity;
import com.calldorado.data.AdZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WaterfallActivityTest {

    @Test
    public void zoneEditorListsTheProvidersAndSavesAnAddedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The zones are set before the activity is built, so the list starts from them.
        CalldoradoApplication.getInstance(app).getAdConfiguration().setAdZones(InterstitialTest.zones("aftercall"));
        WaterfallActivity activity = Robolectric.buildActivity(WaterfallActivity.class).setup().get();
        // Lets posted work finish so the row adapter is filled before it is counted.
        ShadowLooper.idleMainLooper();

        RecyclerView rows = activity.findViewById(R.id.content_waterfall_rc_view);
        // The zone starts with two provider rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        activity.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView providers = dialog.findViewById(R.id.listView1);
        // Picks list position 1. The check that the saved zone's last profile is facebook ties
        // that position to that provider.
        providers.performItemClick(providers.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals(3, rows.getAdapter().getItemCount());
        AdZone saved = new AdContainer(app).getAdZones().getZoneById("aftercall");
        // The two starting profiles plus the added one make three, and the new one sits at the
        // end, at index 2.
        assertEquals(3, saved.adProfileList.size());
        assertEquals("facebook", saved.adProfileList.get(2).provider);
    }
}
