/*
 * Tracks one manual search at a time in a lazily created, process-wide instance. startListening
 * marks a search as running and clears the last error. A success or error reply clears the running
 * flag, records any error, and hands the outcome to the listener once before dropping it. Callers
 * set the listener directly on the field.
 */
package com.calldorado.manual_search;

import android.content.Context;

import com.calldorado.android.Logger;

/**
 * Follows a manual caller search from its start (startListening) to its reply, which it hands to
 * the search's listener.
 */
public class ManualSearchManager {

    private static final String TAG = "ManualSearchManager";
    private static ManualSearchManager instance;

    public boolean listening;
    public String lastError;
    public CDOSearchProcessListener listener;

    /**
     * Synchronized so that two threads cannot create two instances.
     */
    public static synchronized ManualSearchManager getInstance(Context context) {
        if (instance == null) {
            instance = new ManualSearchManager();
        }
        return instance;
    }

    public void startListening() {
        listening = true;
        lastError = null;
    }

    public void onSearchSuccess() {
        listening = false;
        Logger.info(TAG, "manual search done");
        if (listener != null) {
            listener.onSearchSuccess();
            // Dropping the listener means it hears at most one outcome; a later reply reaches it
            // only if it is set again.
            listener = null;
        }
    }

    public void onSearchError(String error) {
        listening = false;
        lastError = error;
        Logger.warn(TAG, "manual search failed: " + error);
        if (listener != null) {
            listener.onSearchFailed(error);
            listener = null;
        }
    }
}
