package com.calldorado.util;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;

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
        // Any kind other than "notification" needs only the acceptance.
        return !"notification".equals(kind)
                || CalldoradoApplication.getInstance(context).getClientConfig().getSettings().notificationsEnabled;
    }

    /**
     * Runs the third-party libraries with the config's key, id, consent and interval. Those
     * libraries (ThirdPartyLibraries, partner SDKs) are not in this build, so this only logs.
     */
    public static void initialize(Context context) {
        Logger.info("ConditionChecker", "third-party libraries not in this build");
    }

    /**
     * This is the same as initialize.
     */
    public static void start(Context context) {
        initialize(context);
    }
}
