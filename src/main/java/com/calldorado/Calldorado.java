package com.calldorado;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.SettingsActivity;
import com.calldorado.android.actionreceiver.chain.SearchRequestHandler;
import com.calldorado.android.ui.OverlayGuideActivity;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.permissions.services.InitService;
import com.calldorado.util.DeviceUtils;
import com.calldorado.util.PermissionUtil;

/**
 * The calls the host app makes on the SDK.
 */
public final class Calldorado {

    public enum Condition {
        EULA, PRIVACY_POLICY
    }

    public enum BlockType {
        HangUp, Mute
    }

    /** Told whether the overlay permission was granted. */
    public interface CalldoradoOverlayCallback {
        void onPermissionResult(boolean granted);
    }

    private Calldorado() {
    }

    /** Opens the SDK's settings screen. */
    public static void openSettings(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Whether permission is granted; Settings.ACTION_MANAGE_OVERLAY_PERMISSION asks for the overlay. */
    public static boolean hasPermission(Context context, String permission) {
        // The overlay is not a runtime permission, so it has its own check.
        if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(permission)) {
            return PermissionUtil.canDrawOverlay(context);
        }
        return PermissionUtil.hasPermission(context, permission);
    }

    /**
     * Asks for the overlay permission: the callback hears true at once when it is granted already,
     * else the system's screen for it opens with the guide over it, and the callback hears the outcome once it changes.
     */
    public static void requestOverlayPermission(final Activity activity, final CalldoradoOverlayCallback callback) {
        // Already granted: no watcher is registered and no screen opens.
        if (PermissionUtil.canDrawOverlay(activity)) {
            callback.onPermissionResult(true);
            return;
        }
        // The watcher is registered before the settings screen opens, so a quick change is not
        // missed.
        final AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        appOps.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, activity.getPackageName(),
                new AppOpsManager.OnOpChangedListener() {
                    @Override
                    public void onOpChanged(String op, String packageName) {
                        // Unregistered on the first change, so this watcher reports at most one
                        // outcome.
                        appOps.stopWatchingMode(this);
                        // The callback is posted to the main looper, whatever thread the change
                        // arrives on.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Read again rather than assumed, since the change may also be a
                                // refusal.
                                callback.onPermissionResult(PermissionUtil.canDrawOverlay(activity));
                            }
                        });
                    }
                });
        // The "package:" URI opens the screen for this app rather than the list of all apps.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        // The guide shows over the system's screen what to turn on there.
        activity.startActivity(new Intent(activity, OverlayGuideActivity.class));
    }

    /** Ends the overlay-permission flow: the SDK starts again (if its conditions are accepted) to use it. */
    public static void endOverlayPermissionFlow(Activity activity) {
        // Without accepted conditions the flow just ends and nothing starts.
        if (DeviceUtils.isCalldoradoAccepted(activity)) {
            InitService.startWithAction(activity, "overlayPermission");
        }
    }

    public static ClientConfig getSettings(Context context) {
        return CalldoradoApplication.getInstance(context).getClientConfig();
    }

    /** Looks number up on the server as a manual search. */
    public static void search(Context context, CDOPhoneNumber number) {
        SearchRequestHandler.sendSearchBroadcast(context, number.getNumber(), false);
    }
}
