/*
 * Checks the block list through listener results. AppUtils.blockNumber reports whether a number is
 * stored, and InsertHistoryTask reports true for a new row and false for a repeat. After
 * CheckNumberTask runs on a number, blockNumber no longer finds it. Each call is expected to
 * deliver exactly one result, which Results collects in order.
 */
package app.blocklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralrovo.speakcallername.database.BlockNumberDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ui2.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class BlockNumberManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Collects the results of the block-list tasks, which arrive on the main thread. */
    static class Results implements BlockNumberListener {
        final List<Boolean> results = new ArrayList<>();

        @Override
        public void onResult(boolean result) {
            results.add(result);
        }

        /**
         * Idles the main looper every 5 ms for up to 10 s so that posted results get delivered,
         * then takes the oldest one; if none has arrived by then, remove(0) throws
         * IndexOutOfBoundsException and fails the test.
         */
        boolean next() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (results.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            return results.remove(0);
        }
    }

    @After
    public void closeDatabase() throws Exception {
        // A block task still running in the background finishes before the database closes.
        java.util.concurrent.FutureTask<Void> flush = new java.util.concurrent.FutureTask<>(() -> null);
        // SERIAL_EXECUTOR runs one task at a time in submission order, so get() returns only after
        // every task queued earlier has finished.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(flush);
        flush.get();
        BlockNumberDatabase.getInstance(context).close();
        // Clearing the singleton makes the next test open a fresh database instead of reusing the
        // closed one.
        BlockNumberDatabase.instance = null;
    }

    @Test
    public void blockedNumberIsFoundUntilUnblocked() throws InterruptedException {
        Results results = new Results();
        AppUtils.blockNumber(context, "5550100", results);
        assertFalse(results.next());

        new BlockNumberManager.InsertHistoryTask(context, new BlockNumberFilter(0, "5550100", "Anna", 1), results).execute();
        assertTrue(results.next());
        // A second block of the same number adds no row.
        new BlockNumberManager.InsertHistoryTask(context, new BlockNumberFilter(0, "5550100", "Anna", 1), results).execute();
        assertFalse(results.next());
        AppUtils.blockNumber(context, "5550100", results);
        assertTrue(results.next());
        AppUtils.blockNumber(context, "5550199", results);
        assertFalse(results.next());

        new BlockNumberManager.CheckNumberTask(context, "5550100", results).execute();
        assertFalse(results.next());
        AppUtils.blockNumber(context, "5550100", results);
        assertFalse(results.next());
        // Nothing is left over, so no call above sent a second result.
        assertEquals(0, results.results.size());
    }
}
