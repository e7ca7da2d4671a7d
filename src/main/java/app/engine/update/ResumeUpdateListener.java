/*
 * Handles an update-info result: if Play reports the update already downloaded, it asks the
 * manager's AppUpdateManager to install it.
 */
package app.engine.update;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Back in the activity: an update downloaded meanwhile is installed.
 */
public class ResumeUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final InAppUpdateManager manager;

    public ResumeUpdateListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Only a finished download acts; pending, installing or failed states are ignored here.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            manager.appUpdateManager.completeUpdate();
        }
    }
}
