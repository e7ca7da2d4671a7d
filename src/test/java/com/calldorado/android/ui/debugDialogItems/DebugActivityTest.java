package com.calldorado.android.ui.debugDialogItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calldorado.android.CalldoradoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void eachPageOpens() {
        // the SDK is running when its debug screen opens
        CalldoradoApplication.getInstance(RuntimeEnvironment.getApplication());
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        int pages = activity.pagerAdapter.getCount();
        assertEquals(pages, activity.actionBar.getTabCount());
        for (int i = 0; i < pages; i++) {
            activity.actionBar.setSelectedNavigationItem(i);
            ShadowLooper.idleMainLooper();
            assertEquals(i, activity.viewPager.getCurrentItem());
            assertNotNull(activity.pagerAdapter.getOrCreateFragment(i).getView());
        }
    }
}
