package com.calldorado.android.ad;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;

/**
 * Applies a newly received server config to the ad queue.
 */
public final class AdHelper {

    private AdHelper() {
    }

    public static void refresh(Context context) {
        CalldoradoApplication application = CalldoradoApplication.getInstance(context);
        // The limit is read from the config, so call this after the new ClientConfig is in place.
        application.getAdPriorityQueue().setLimitFromConfig(application.getClientConfig());
    }
}
