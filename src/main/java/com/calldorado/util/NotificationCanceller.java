package com.calldorado.util;

import android.app.NotificationManager;
import android.content.Context;

import com.calldorado.android.ClientConfig;

/**
 * Cancels the SDK's shown notifications and drops the pending ones that the config no longer allows.
 */
public final class NotificationCanceller {

    private NotificationCanceller() {
    }

    public static void cancelAll(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public static void reschedule(ClientConfig clientConfig) {
        if (!clientConfig.notificationEnabled) {
            clientConfig.getPendingNotifications().clear();
        }
    }
}
