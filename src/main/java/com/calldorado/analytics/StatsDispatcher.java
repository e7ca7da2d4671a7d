package com.calldorado.analytics;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calldorado.android.CalldoradoApplication;

import java.util.concurrent.TimeUnit;

/**
 * Starts the sending of the stored statistics.
 */
public final class StatsDispatcher {

    private StatsDispatcher() {
    }

    public static void dispatch(Context context, String from) {
        StatsCommunicationService.dispatchEvents(context, from);
    }

    public static void dispatch(Context context) {
        // Names the send after the caller's class, e.g. "MainActivity".
        dispatch(context, context.getClass().getSimpleName());
    }

    /**
     * With the debug setting "dispatchEvery15Min" on, WorkManager sends the stored events every
     * 15 minutes as the unique work "stats_verifier"; otherwise the daily alarm sends them.
     */
    public static void schedule(Context context) {
        // The stored debug preference wins; the config's value is only its default.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dispatchEvery15Min",
                CalldoradoApplication.getInstance(context).getClientConfig().isDispatchEvery15Min())) {
            // REPLACE drops any earlier "stats_verifier" work, so calling this again leaves one
            // schedule, not two.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("stats_verifier", ExistingPeriodicWorkPolicy.REPLACE,
                    new PeriodicWorkRequest.Builder(SendWorker.class, 15, TimeUnit.MINUTES).build());
        }
    }

    /** The periodic send of "stats_verifier". */
    public static final class SendWorker extends Worker {
        public SendWorker(@NonNull Context context, @NonNull WorkerParameters parameters) {
            super(context, parameters);
        }

        @NonNull
        @Override
        public Result doWork() {
            StatsCommunicationService.send(getApplicationContext(), "WorkManager");
            // Success even when the send failed; unsent events stay stored for the next run.
            return Result.success();
        }
    }
}
