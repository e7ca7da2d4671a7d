/*
 * Keeps track of the SDK's notifications. cancelAll removes shown notifications whose channel is
 * in CHANNELS, cancel removes one by id, and updateState and reschedule edit the pending list held
 * in the client config as "id|state" strings.
 */
package com.calldorado.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Cancels the SDK's shown notifications (those in its channels; the host app's stay) and drops the
 * pending ones that the config no longer allows.
 */
public final class NotificationCanceller {
    public static final List<String> CHANNELS = Arrays.asList("14423", "CallReminderNotificationReceiver",
            "ReoptinNotificationReceiver", "UpdateNotificationReceiver");

    private NotificationCanceller() {
    }

    public static void cancelAll(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O, so on older versions nothing is cancelled.
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (CHANNELS.contains(shown.getNotification().getChannelId())) {
                // The tag is passed too, because a notification posted with a tag is cancelled
                // only by its tag and id together.
                manager.cancel(shown.getTag(), shown.getId());
            }
        }
    }

    public static void cancel(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancels only a notification that was posted without a tag.
            manager.cancel(id);
        }
    }

    /**
     * Keeps notification id's state in the config's pending list as "id|state"; the state
     * "none:0" (dismissed, nothing pending) drops it.
     */
    public static void updateState(Context context, String state, int id) {
        List<String> pending = CalldoradoApplication.getInstance(context).getClientConfig().getPendingNotifications();
        for (Iterator<String> entries = pending.iterator(); entries.hasNext(); ) {
            // The "|" keeps ids apart: id 1 removes "1|..." but not "12|...". Every earlier entry
            // for the id is removed, so at most one entry for it remains after the add below.
            if (entries.next().startsWith(id + "|")) {
                entries.remove();
            }
        }
        if (!"none:0".equals(state)) {
            pending.add(id + "|" + state);
        }
    }

    public static void reschedule(ClientConfig clientConfig) {
        // With notifications enabled, the list is left as it is.
        if (!clientConfig.notificationEnabled) {
            clientConfig.getPendingNotifications().clear();
        }
    }
}
