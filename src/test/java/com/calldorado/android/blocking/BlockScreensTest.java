package com.calldorado.android.blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockScreensTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private List<BlockObject> blocked() {
        return new BlockDbHandler(activity).getBlockedNumbers2();
    }

    @Test
    public void manualEntryBlocksTheTypedNumber() {
        ManualEntryDialog dialog = new ManualEntryDialog(activity);
        dialog.show();
        dialog.numberField.setText("not a number");
        dialog.blockButton.performClick();
        assertTrue(dialog.isShowing());
        dialog.numberField.setText("+44 20 7946 0000");
        dialog.blockButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        BlockObject row = blocked().get(0);
        assertEquals("44", row.prefix);
        assertEquals("2079460000", row.phoneNumber);
        assertEquals(4, row.blockType);
    }

    @Test
    public void callLogCheckboxBlocksAndUnblocks() {
        CallLogAdapter adapter = new CallLogAdapter(activity, Arrays.asList(
                new CallLogObject("Ann", 1, "+4512345678"), new CallLogObject(null, 2, "5550100")));
        FrameLayout parent = new FrameLayout(activity);
        ((CallLogAdapter.ViewHolderCallLog) adapter.getView(0, null, parent).getTag()).checkBox.setChecked(true);
        ((CallLogAdapter.ViewHolderCallLog) adapter.getView(1, null, parent).getTag()).checkBox.setChecked(true);
        assertEquals(2, blocked().size());
        assertEquals(5, blocked().get(0).blockType);
        assertEquals("45", blocked().get(0).prefix);
        assertEquals(2, blocked().get(1).blockType);

        CallLogAdapter.ViewHolderCallLog row = (CallLogAdapter.ViewHolderCallLog) adapter.getView(0, null, parent).getTag();
        assertTrue(row.checkBox.isChecked());
        row.checkBox.setChecked(false);
        assertEquals(1, blocked().size());
    }
}
