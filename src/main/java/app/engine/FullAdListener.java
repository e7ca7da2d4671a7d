/*
 * Logs each open, close and failure of a full-screen ad under the tag AHandler, with adType in
 * every line; it changes no state and starts nothing.
 */
package app.engine;

import android.util.Log;

import app.ads3.AdCallback;
import app.notify.AdNetwork;

/**
 * Listener of a preloaded full-screen ad (launch or exit); it only logs.
 */
public class FullAdListener implements AdCallback {
    /**
     * Only read for the log lines, so it shows 0 unless the creator assigns it.
     */
    public int adType;

    @Override
    public void onAdOpened() {
        Log.d("AHandler", "AHandler.onFullAdOpened " + adType);
    }

    @Override
    public void onAdClosed() {
        Log.d("AHandler", "AHandler.onFullAdClosed " + adType);
    }

    @Override
    public void onAdFailed(AdNetwork network, String error) {
        Log.d("AHandler", "AHandler.onFullAdFailed " + adType + " " + network + " " + error);
    }
}
