package app.dialer.core.helpers;

import android.os.Build;

/**
 * Platform checks of the dialer code.
 */
public final class DialerRoleHelper {
    /** Whether calls can be placed on a chosen phone account (API 23+). */
    public static boolean prepare() {
        // Only a version check: true from API 23 on.
        return Build.VERSION.SDK_INT >= 23;
    }
}
