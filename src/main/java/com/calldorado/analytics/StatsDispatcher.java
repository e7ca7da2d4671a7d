package com.calldorado.analytics;

import android.content.Context;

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
        dispatch(context, context.getClass().getSimpleName());
    }

    public static void schedule(Context context) {
        dispatch(context, "schedule");
    }
}
