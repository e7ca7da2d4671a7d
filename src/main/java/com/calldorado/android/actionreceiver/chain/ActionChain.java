package com.calldorado.android.actionreceiver.chain;

import android.content.Context;

import com.calldorado.android.CalldoradoJobSchedulerService;

/**
 * The chain of intent handlers: each handles its action or hands the intent on to the next.
 */
public final class ActionChain {

    private ActionChain() {
    }

    /**
     * A new chain, in order; built for every broadcast so that each handler's enabled is current.
     * CallStateReceiver stands right before MakeCallHandler (it handles MAKE_CALL's
     * shouldTriggerAcFromSms extra first).
     */
    public static IntentHandler build(Context context) {
        // The array order is the order in which handlers see the intent. Moving CallStateReceiver
        // after MakeCallHandler changes who handles MAKE_CALL's shouldTriggerAcFromSms extra
        // first.
        IntentHandler[] handlers = {
                new InitSdkHandler(context),
                new CommReplyHandler(context),
                new BootCompletedHandler(context),
                new PackageReplacedHandler(context),
                new PackageRemovedHandler(context),
                new PacemakerHandler(context),
                new PriorityIntentHandler(context),
                new BannerStateHandler(context),
                new HeartbeatHandler(context),
                new WicPositionHandler(context),
                new CustomIconHandler(context),
                new RatingRequestHandler(context),
                new SpamRequestHandler(context),
                new ContactManualHandler(context),
                new TargetingHandler(context),
                new TriggerSendHandler(context),
                new PremiumUpdateHandler(context),
                new ReEngagementHandler(context),
                new SearchRequestHandler(context),
                new SearchResultHandler(context),
                new CallStateReceiver(context),
                new MakeCallHandler(context),
        };
        // Links each handler to the next. The last handler's nextHandler is not set here.
        for (int n = 0; n < handlers.length - 1; n++) {
            handlers[n].nextHandler = handlers[n + 1];
        }
        // Only the head is returned; the rest is reached through nextHandler.
        return handlers[0];
    }

    /** Starts the SDK's work: the init job, which registers the receivers and sends INITSDK. */
    public static void start(Context context, String from) {
        // from is not passed on; every start schedules the same job.
        CalldoradoJobSchedulerService.scheduleJob(context, 1);
    }
}
