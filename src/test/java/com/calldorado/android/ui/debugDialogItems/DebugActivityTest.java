/*
 * Robolectric tests of the SDK debug screen. One test selects every tab of its pager and checks
 * that each page builds a view. The other works the stats page: it inserts events, reads back the
 * counts, schedules the periodic send and halts stats. Both tests call startWorkManager before
 * building the screen, and withText finds buttons and labels by how their text begins.
 */
package com.calldorado.android.ui.debugDialogItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import com.calldorado.analytics.StatsDatabase;
import com.calldorado.analytics.StatsEvent;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.debugDialogItems.debugFragments.StatsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    /** The manifest's WorkManager initializer, which Robolectric does not start with the application. */
    static void startWorkManager() {
        // getInstance returns null until the initializer has run, so this guard keeps a second
        // call in the same process from registering the provider again.
        if (WorkManagerImpl.getInstance() == null) {
            Robolectric.setupContentProvider(WorkManagerInitializer.class,
                    RuntimeEnvironment.getApplication().getPackageName() + ".workmanager-init");
        }
    }

    @Test
    public void eachPageOpens() {
        // the SDK is running when its debug screen opens
        CalldoradoApplication.getInstance(RuntimeEnvironment.getApplication());
        // Started after the SDK application, so both are in place when the debug screen is built.
        startWorkManager();
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        int pages = activity.pagerAdapter.getCount();
        // Each pager page has exactly one action bar tab, so the loop over the page count covers
        // every tab.
        assertEquals(pages, activity.actionBar.getTabCount());
        for (int i = 0; i < pages; i++) {
            activity.actionBar.setSelectedNavigationItem(i);
            // Selecting a tab posts the page change. Idling the main looper lets the pager move
            // and the fragment create its view before the checks run.
            ShadowLooper.idleMainLooper();
            assertEquals(i, activity.viewPager.getCurrentItem());
            assertNotNull(activity.pagerAdapter.getOrCreateFragment(i).getView());
        }
    }

    /**
     * Depth-first search from view for the first TextView whose text starts with prefix. Children
     * are searched in index order and the first match wins. Null comes back when nothing matches,
     * so a caller's performClick would then throw.
     */
    static TextView withText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void statsPageCountsEventsAndSchedulesTheQuarterHourSend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startWorkManager();
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // Tab 3 is the stats page, as the StatsFragment cast below requires.
        activity.actionBar.setSelectedNavigationItem(3);
        ShadowLooper.idleMainLooper();
        StatsFragment stats = (StatsFragment) activity.pagerAdapter.getOrCreateFragment(3);
        View page = stats.getView();

        // Three events under two names: two aftercall_shown and one search_shown.
        StatsDatabase.getInstance(app).insert(new StatsEvent("aftercall_shown", 1L, null, null));
        StatsDatabase.getInstance(app).insert(new StatsEvent("aftercall_shown", 2L, null, null));
        StatsDatabase.getInstance(app).insert(new StatsEvent("search_shown", 3L, null, null));
        // After this click the page shows the total of 3 and lists the events grouped by name with
        // their counts. Each entry is on its own line, begins with a space and is followed by its
        // count: aftercall_shown 2, then search_shown 1.
        withText(page, "Get all stats").performClick();
        assertEquals("Current local stats: 3", withText(page, "Current local stats").getText().toString());
        assertEquals("\n aftercall_shown 2\n search_shown 1", stats.eventsListText.getText().toString());

        withText(page, "Dispatch every 15 min").performClick();
        // getWorkInfosForUniqueWork returns a future, and get() blocks until the list for the
        // unique name stats_verifier is read. Its first entry must be waiting to run.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("stats_verifier").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        withText(page, "Halt stats").performClick();
        // The flag is checked on a newly built ClientConfig, not on one held by the page.
        assertTrue(new ClientConfig(app).haltStats);
    }
}
