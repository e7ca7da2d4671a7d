/*
 * Logs where each permission result came from and saves, per permission, a granted flag in the
 * client config.
 */
package com.calldorado.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;

/**
 * Records the outcome of the SDK's permission requests.
 */
public final class CalldoradoPermissionHandler {

    private static final String TAG = "CalldoradoPermissionHandler";

    private CalldoradoPermissionHandler() {
    }

    /** Stores, per permission, whether it was granted; from names the caller. */
    public static void handlePermissionResult(Context context, String[] permissions, int[] results, String from) {
        Logger.info(TAG, "permission result from " + from);
        // Names and results are paired by index, and the loop stops at the shorter array. Example:
        // "android.permission.READ_CONTACTS" with PERMISSION_GRANTED is saved as
        // "permission_android.permission.READ_CONTACTS" = true; any other result is saved as
        // false.
        for (int n = 0; n < permissions.length && n < results.length; n++) {
            boolean granted = results[n] == PackageManager.PERMISSION_GRANTED;
            CalldoradoApplication.getInstance(context).getClientConfig().saveSetting("permission_" + permissions[n], granted);
        }
    }

    public static void handlePermissions(Context context, String from) {
        // Only logs the caller.
        Logger.info(TAG, "handlePermissions from " + from);
    }
}
