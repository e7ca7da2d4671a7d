package com.calldorado.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs after a premium update to sync the purchase state with the store. There is no billing
 * service in this build, so the answer is always "not paid".
 */
public class GoogleSyncService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ClientConfig config = CalldoradoApplication.getInstance(this).getClientConfig();
        // With no billing service, every start records the user as not paid.
        config.setNotPremium(true);
        // Passing startId stops only if no newer start arrived; not sticky, so it isn't restarted
        // after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
