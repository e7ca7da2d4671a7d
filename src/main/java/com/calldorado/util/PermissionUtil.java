/*
 * Answers whether the running app holds a runtime permission or may draw over other apps;
 * isGranted only forwards to hasPermission.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Permission checks of the SDK.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // Checks against this process's own pid and uid.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /** Whether the SDK may draw its caller-id window over other apps. */
    public static boolean canDrawOverlay(Context context) {
        // Before Android M there is no overlay switch, so the answer is true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
