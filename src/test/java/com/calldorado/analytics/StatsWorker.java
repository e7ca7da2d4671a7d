package com.calldorado.analytics;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

/** The SDK's stats worker as the tests see it. */
public final class StatsWorker {

    /**
     * Waits for the stats sends that earlier tests left on the worker: each would make its own (old)
     * application the SDK's, and the SDK state a test has set up would be lost.
     */
    public static void awaitEarlierSends() throws Exception {
        // Read by reflection, so renaming the private static WORKER field breaks this only at run
        // time.
        Field worker = StatsCommunicationService.class.getDeclaredField("WORKER");
        // The field is private.
        worker.setAccessible(true);
        ((ExecutorService) worker.get(null)).submit(() -> { }).get();
    }
}
