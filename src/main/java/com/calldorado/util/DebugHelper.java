/*
 * Builds the identity bundle carried by each request to the communication service, and starts the
 * config request through that service. The other methods pass work on to the job scheduler or the
 * statistics dispatcher, or just write to the log. processInit stamps the config request time
 * before it starts the request.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.analytics.StatsDispatcher;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoJobSchedulerService;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.service.CalldoradoCommunicationService;

/**
 * Builds the SDK's server requests and runs its init, upgrade and trigger steps.
 */
public final class DebugHelper {

    private static final String TAG = "DebugHelper";

    private DebugHelper() {
    }

    /** The request descriptor for the communication service: its type and who asks. */
    public static Bundle createExtras(Context context, String type) {
        // Bundle.putString accepts null, so a client that has no clid or account id yet still gets
        // a bundle, with null under that key.
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("clid", config.getClid());
        bundle.putString("accountId", config.getAccountId());
        bundle.putString("appId", config.getAppId());
        bundle.putString("packageName", context.getPackageName());
        bundle.putString("sdkVersion", CalldoradoApplication.getVersion());
        return bundle;
    }

    /**
     * Gives the same bundle as createExtras, as does buildBundle below.
     */
    public static Bundle createBundle(Context context, String type) {
        return createExtras(context, type);
    }

    public static Bundle buildBundle(Context context, String type) {
        return createExtras(context, type);
    }

    /** Asks the server for the config; its reply comes back as COMM_END. */
    public static void processInit(Context context, Intent intent, boolean enabled) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        // The time is stored before the service starts, so it marks when the request went out, not
        // when a reply arrived.
        config.setConfigRequestTime(System.currentTimeMillis());
        Intent request = new Intent();
        request.putExtras(createExtras(context, "config"));
        // "from" is null when no intent was passed or the intent has no such extra.
        request.putExtra("from", intent == null ? null : intent.getStringExtra("from"));
        request.putExtra("enabled", enabled);
        CalldoradoCommunicationService.start(context, request, "InitSdkHandler");
    }

    public static void runUpgrade(Context context, String from) {
        Logger.info(TAG, "upgrade from " + from);
        // Logs the source and leaves the rest to the job scheduler; nothing else runs here.
        CalldoradoJobSchedulerService.scheduleJob(context, 2);
    }

    /** Sends the stored statistics now. */
    public static void trigger(Context context, String from) {
        StatsDispatcher.dispatch(context, from);
    }

    public static void onInactiveCall(Context context, String from) {
        // Only logs; no request is made.
        Logger.info(TAG, "call while the SDK is inactive, from " + from);
    }

    public static void logDebugInfo(Context context, String message) {
        // These four log methods all write the message at debug level under the same tag, so the
        // tag does not tell their output apart.
        Logger.debug(TAG, message);
    }

    public static void logState(Context context, String message) {
        Logger.debug(TAG, message);
    }

    public static void logTrigger(Context context, String message) {
        Logger.debug(TAG, message);
    }

    public static void report(Context context, String message) {
        Logger.debug(TAG, message);
    }
}
