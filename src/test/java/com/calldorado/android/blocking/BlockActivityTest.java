/*
 * Drives the blocking settings through the real UI under Robolectric. setUp reaches BlockActivity
 * by clicking through the settings screen, and the tests then click rows and dialog items and read
 * back the client config, the blocked-number list screen and the block database.
 * openBlockNewNumberMenu is the shared step that opens the block-new-number menu and picks an item
 * by position: 0 opens the contacts picker, 2 the prefix dialog and 3 manual entry.
 */
package com.calldorado.android.blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.SettingsActivity;
import com.calldorado.util.Country;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BlockActivityTest {

    /**
     * Built in setUp from the intent the settings screen actually started, so every test begins on
     * a fresh screen.
     */
    private BlockActivity screen;

    /** Opens the blocking settings the way a user does: from the SDK settings screen. */
    @Before
    public void setUp() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings layout is a ScrollView holding one list container, and the blocking entry
        // is expected to be the last Button in it, so reordering those rows breaks this lookup.
        ScrollView scroll = (ScrollView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup list = (ViewGroup) scroll.getChildAt(0);
        ((Button) list.getChildAt(list.getChildCount() - 1)).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        // Checking the started component confirms the click reached BlockActivity before that
        // activity is built.
        assertEquals(BlockActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(BlockActivity.class, started).setup().get();
    }

    private AlertDialog openBlockNewNumberMenu(int item) {
        screen.blockNewNumberRow.performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(item);
        // Item clicks post their work to the main looper, and idling runs it so the next dialog or
        // started activity exists when the caller looks.
        ShadowLooper.idleMainLooper();
        return menu;
    }

    @Test
    public void switchesAndBlockTypeAreSaved() {
        // One click on each switch row is expected to leave that setting on.
        screen.hiddenNumbersRow.performClick();
        screen.internationalNumbersRow.performClick();
        screen.howToBlockRow.performClick();
        assertTrue(CalldoradoApplication.getInstance(screen).getClientConfig().isBlockHiddenNumbers());
        assertTrue(screen.config.isBlockInternationals());
        // The config keeps the short value "Mute" while the row shows the longer label "Mute
        // call".
        assertEquals("Mute", screen.config.getBlockType());
        assertEquals("Mute call", screen.blockTypeText.getText().toString());

        openBlockNewNumberMenu(0);
        assertEquals(BlockFromContactsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * At xhdpi the density is 2, so a flag 14 dp high becomes 14 × 2 = 28 pixels, checked to
     * within half a pixel.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void countryFlagsAreDrawnFourteenDpHigh() {
        openBlockNewNumberMenu(2);
        PrefixBlockDialog prefixDialog = (PrefixBlockDialog) screen.prefixDialog;
        prefixDialog.countryButton.performClick();
        BlockSelectCountryDialog.CountryAdapter countries = prefixDialog.countryDialog.adapter;
        BlockSelectCountryDialog.CountryAdapter.CountryHolder row =
                (BlockSelectCountryDialog.CountryAdapter.CountryHolder) countries.onCreateViewHolder(new FrameLayout(screen), 0);
        countries.onBindViewHolder(row, 0);
        assertEquals(28f, row.flagText.getTextSize(), 0.5f);
    }

    @Test
    public void prefixPickedWithItsCountryLandsInTheListAndIsUnblockedThere() {
        openBlockNewNumberMenu(2);
        PrefixBlockDialog prefixDialog = (PrefixBlockDialog) screen.prefixDialog;
        assertTrue(prefixDialog.isShowing());
        prefixDialog.countryButton.performClick();
        BlockSelectCountryDialog.CountryAdapter countries = prefixDialog.countryDialog.adapter;
        int denmark = 0;
        // Linear search for Denmark's position in the filtered list; if DK were absent the index
        // would run past the end and the test would fail with an exception.
        while (!"DK".equals(((Country) countries.filteredCountries.get(denmark)).isoCode)) {
            denmark++;
        }
        RecyclerView.ViewHolder row = countries.onCreateViewHolder(new FrameLayout(screen), 0);
        countries.onBindViewHolder(row, denmark);
        // Clicking the bound row picks the country and must close the country dialog.
        row.itemView.performClick();
        assertFalse(prefixDialog.countryDialog.isShowing());
        prefixDialog.prefixField.setText("70");
        prefixDialog.blockButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prefixDialog.isShowing());

        openBlockNewNumberMenu(3);
        ManualEntryDialog manualDialog = (ManualEntryDialog) screen.manualEntryDialog;
        // Text that is not a phone number must leave the dialog open, so nothing is saved.
        manualDialog.numberField.setText("not a number");
        manualDialog.blockButton.performClick();
        assertTrue(manualDialog.isShowing());
        manualDialog.numberField.setText("+4512345678");
        manualDialog.blockButton.performClick();
        ShadowLooper.idleMainLooper();
        // The row label must end with the count of both entries added so far: the prefix block and
        // the manual number.
        assertTrue(screen.rootLayout.<android.widget.TextView>findViewById(1234).getText().toString().endsWith("(2)"));

        screen.myListRow.performClick();
        BlockedNumberListActivity list = Robolectric.buildActivity(BlockedNumberListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(2, list.adapter.getCount());
        BlockObject prefix = (BlockObject) list.adapter.getItem(0);
        // Denmark's calling code 45 is stored as the prefix, and the typed digits 70 are stored as
        // the phone number.
        assertEquals("45", prefix.prefix);
        assertEquals("70", prefix.phoneNumber);
        assertEquals(3, prefix.blockType);
        View entry = list.adapter.getView(0, null, new FrameLayout(list));
        ((AllBlockedNumbersAdapter.ViewHolder) entry.getTag()).deleteView.performClick();
        assertEquals(1, list.adapter.getCount());
        // The deletion must reach the database as well as the adapter, leaving one stored entry.
        assertEquals(1, new BlockDbHandler(list).getBlockedNumbers2().size());
    }
}
