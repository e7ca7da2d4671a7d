/*
 * Reacts to a bind on the ad-loading service for a ServerFragment. On connect it sets the global
 * debug flag, empties the app's ad priority queue, reloads the queue limit from the fragment's
 * client config, and starts ad loading with the reboot reason. On disconnect it clears the flag.
 * The fragment's context and clientConfig must already be set when the bind completes.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;

public final class DemoModeServiceConnection implements ServiceConnection {
    ServerFragment fragment;

    DemoModeServiceConnection(ServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.debug(ServerFragment.TAG, "binding to AdLoadingService to set debug time");

        // This is a static flag shared with DebugActivity, and only onServiceDisconnected clears
        // it again.
        DebugActivity.debugMode = true;

        CalldoradoApplication.getInstance(fragment.context).getAdPriorityQueue().clear();
        CalldoradoApplication.getInstance(fragment.context).getAdPriorityQueue().setLimitFromConfig(fragment.clientConfig);

        // From API 26 the load goes through a scheduled job and the method returns before
        // unbinding. Older releases start the service directly and then unbind.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AdLoadingJobService.scheduleAdLoadingJob(fragment.context, "REBOOT_INTENT");
            return;
        }

        AdLoadingService.start(fragment.context, "REBOOT_INTENT");
        fragment.context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DebugActivity.debugMode = false;
        Logger.debug(ServerFragment.TAG, "unbinding from AdLoadingService");
    }
}
