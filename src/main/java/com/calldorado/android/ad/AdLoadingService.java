package com.calldorado.android.ad;

import android.content.Context;

/**
 * Starts ad loading. Below Android O this was a started service; the loading itself is the job
 * service's, so each start schedules its job.
 */
public final class AdLoadingService {

    private AdLoadingService() {
    }

    public static void start(Context context, String from) {
        // Always schedules a job and never loads in this process directly.
        AdLoadingJobService.scheduleAdLoadingJob(context, from);
    }

    /**
     * Same as start.
     */
    public static void startAdLoading(Context context, String from) {
        start(context, from);
    }

    /** Whether a load may start now: ads are shown to this user and no waterfall is running. */
    public static boolean canStartForeground(Context context) {
        com.calldorado.android.CalldoradoApplication application = com.calldorado.android.CalldoradoApplication.getInstance(context);
        // Both must hold: ads are on for this user and no waterfall is running, so loads don't
        // overlap.
        return application.getClientConfig().shouldShowAds() && !application.isAdLoading();
    }
}
