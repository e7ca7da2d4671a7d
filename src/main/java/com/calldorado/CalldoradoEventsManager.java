/*
 * One shared instance passes the loading start, finish and error events to the single registered
 * callback, and drops them when none is set.
 */
package com.calldorado;

import android.content.Context;

/**
 * Holds the callback that hears how the SDK's loading (init and config) goes.
 */
public class CalldoradoEventsManager {

    private static final CalldoradoEventsManager INSTANCE = new CalldoradoEventsManager();

    /**
     * Public and unsynchronised: assigning it replaces any earlier listener, and setting null
     * silences all three events.
     */
    public CalldoradoEventCallback callback;

    public interface CalldoradoEventCallback {
        void onLoadingStarted();

        void onLoadingFinished();

        void onLoadingError(String error);
    }

    public static CalldoradoEventsManager getInstance() {
        return INSTANCE;
    }

    public void onLoadingStarted() {
        if (callback != null) {
            callback.onLoadingStarted();
        }
    }

    /**
     * The context is unused; only the callback is told.
     */
    public void onLoadingFinished(Context context) {
        if (callback != null) {
            callback.onLoadingFinished();
        }
    }

    public void onLoadingError(String error) {
        if (callback != null) {
            callback.onLoadingError(error);
        }
    }
}
