package com.calldorado.util;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;

/**
 * Whether the SDK may do a kind of work now.
 */
public final class ConditionChecker {

    private ConditionChecker() {
    }

    /** "notification": only with the conditions accepted and the notifications setting on. */
    public static boolean isAllowed(Context context, String kind) {
        if (!DeviceUtils.isCalldoradoAccepted(context)) {
            return false;
        }
        return !"notification".equals(kind)
                || CalldoradoApplication.getInstance(context).getClientConfig().getSettings().notificationsEnabled;
    }
}
