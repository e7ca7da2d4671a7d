package com.calldorado.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calldorado.android.Logger;

/**
 * Receives the scrape requests (country, prefix, number) of searches without an exact match. The
 * scraping sources are not part of this build: the request is logged and the service stops.
 */
public class DataUtilityService extends Service {
    private static final String TAG = DataUtilityService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Logger.info(TAG, "scrape request " + intent.getStringExtra("country") + " "
                    + intent.getStringExtra("prefix") + " " + intent.getStringExtra("number"));
        }
        // Stopping by startId keeps the service alive for a request that has already arrived;
        // START_NOT_STICKY means no restart after the process is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
