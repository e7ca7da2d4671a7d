package com.calldorado.android.actionreceiver.chain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoJobSchedulerService;

/**
 * After an update of the app (MY_PACKAGE_REPLACED) runs the SDK's upgrade job.
 */
public class OreoReplacedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only MY_PACKAGE_REPLACED schedules the job; other actions do nothing.
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            CalldoradoJobSchedulerService.scheduleJob(context, 2);
        }
    }
}
