/*
 * Turns Play's update-check answer into one of two paths. An available update that may run as a
 * flexible update notifies the screen and starts the flow through InAppUpdateManager. Any other
 * answer makes the screen run its launch prompts.
 */
package app.engine.update;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * The answer of Play's update check: an update starts its flow, no update runs the launch prompts.
 */
public class UpdateCheckListener implements OnSuccessListener<AppUpdateInfo> {
    public final InAppUpdateManager manager;
    public final UpdateListener listener;

    public UpdateCheckListener(InAppUpdateManager manager, UpdateListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            // The screen hears of the update before the flow starts.
            listener.onUpdateAvailable();
            manager.startUpdate(info);
        } else {
            listener.handleLaunchPrompts();
        }
    }
}
