/*
 * Handles the boot-completed broadcast as one link of a handler chain. When the action matches and
 * the handler is enabled, it runs the reboot work itself; otherwise it passes the intent on to the
 * next handler, if one is set.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calldorado.analytics.StatsCommunicationService;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.analytics.alarm.AlarmScheduler;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.util.DebugHelper;

import app.ads.ServiceStarter;

public class BootCompletedHandler extends IntentHandler {

    public BootCompletedHandler(Context context) {
        super(context);
    }

    /*
        After a reboot: dispatches stat events, starts the services again, schedules ad
        loading when configured and sets up the alarms.
    */


    @Override
    public final void processIntent2(Intent intent) {
        // Both the action and the enabled flag must hold, so a disabled handler forwards even a
        // boot intent down the chain. The intent must carry an action, since getAction() is
        // dereferenced directly.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) && enabled) {
            Logger.log("LLm", " processing intent ...");
            this.intent = intent;
            Logger.log(StatsReceiver.TAG, "ACTION_SYSTEM_BOOTED. Dispatching stat events");
            StatsCommunicationService.dispatchEvents(context.getApplicationContext(), "Boot");
            DebugHelper.logDebugInfo(context, StatsReceiver.TAG);
            new ServiceStarter();
            ServiceStarter.startServices(context);

            // Ad loading is scheduled only when the client config's ad loading type equals 4. On
            // API 26 and above the job-based service is used and below it the plain service, both
            // tagged REBOOT_INTENT.
            if (CalldoradoApplication.getInstance(context).getClientConfig().getAdLoadingType() == 4) {
                if (Build.VERSION.SDK_INT >= 26) {
                    AdLoadingJobService.start(context, "REBOOT_INTENT");
                } else {
                    AdLoadingService.start(context, "REBOOT_INTENT");
                }
            }
            // Alarms are registered last, after the services are started, whatever the ad loading
            // type.
            AlarmScheduler.registerAlarm(context);

        } else {
            if (this.nextHandler != null) {
                this.nextHandler.processIntent2(intent);
            }
        }
    }

}
