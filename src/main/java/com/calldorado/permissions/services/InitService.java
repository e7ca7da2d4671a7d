/*
 * Android service whose creation starts the init work. onCreate flags the shared config as
 * running, installs a loading callback on the CalldoradoEventsManager singleton, and then starts
 * the ActionChain. onStartCommand does no work of its own. Binding returns a LocalBinder with no
 * members.
 */
package com.calldorado.permissions.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.actionreceiver.chain.ActionChain;
import com.calldorado.android.NetworkStateListener;
import com.calldorado.android.Logger;
import com.calldorado.permissions.CalldoradoPermissionHandler;

public class InitService extends Service implements NetworkStateListener {
    public static final String TAG = InitService.class.getSimpleName();
    public final IBinder binder = new LocalBinder();

    /**
     * The action is set on the intent, but onStartCommand never reads it; the work begins in
     * onCreate, which runs only if the service is not already alive.
     */
    public static void startWithAction(Context context, String action) {
        Intent intent = new Intent(context, InitService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public final void onNetworkRestored(boolean networkRestored) {
        if (networkRestored) {
            Logger.debug(TAG, "Network restored!");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public final class LocalBinder extends Binder {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "onCreate: we startin' alright!");
        // The running flag is set before the chain starts, so code that checks the config during
        // the chain sees the service as running.
        CalldoradoApplication application = CalldoradoApplication.getInstance(this);
        application.getConfig().setInitServiceRunning(true);
        // Assigning the field replaces any callback that was installed before. Only a loading
        // error triggers real work; the start and finish events are just logged.
        CalldoradoEventsManager.getInstance().callback = new CalldoradoEventsManager.CalldoradoEventCallback() {

            @Override
            public final void onLoadingFinished() {
                Logger.debug(TAG, "onLoadingFinished");
            }

            @Override
            public final void onLoadingStarted() {
                Logger.debug(TAG, "onLoadingStarted");
            }

            @Override
            public final void onLoadingError(String message) {
                Logger.error(TAG, "onLoadingError = " + message);
                // Reports a permission result with empty permission and grant arrays, and passes a
                // label naming this method as the source.
                CalldoradoPermissionHandler.handlePermissionResult(InitService.this, new String[0], new int[0], "InitService.onLoadingError()");
            }
        };
        ActionChain.start((Context) this, TAG);
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "onStartCommand - Start id=" + startId + ", flags=" + flags);
        // START_NOT_STICKY tells the system not to recreate the service after it is killed, unless
        // a new start request arrives.
        return START_NOT_STICKY;
    }
}
