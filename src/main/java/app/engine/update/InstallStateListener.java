/*
 * Installs a flexible update once Play reports its download finished:
 * InAppUpdateManager.startUpdate registers this listener, and on DOWNLOADED it unhooks itself and
 * calls completeUpdate through the manager's AppUpdateManager.
 */
package app.engine.update;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Installs the update as soon as its download completes.
 */
public class InstallStateListener implements InstallStateUpdatedListener {
    public final InAppUpdateManager manager;

    public InstallStateListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        System.out.println("InAppUpdateManager install status " + state.installStatus());
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // Unregistering first keeps later state callbacks from calling completeUpdate again.
            manager.appUpdateManager.unregisterListener(this);
            manager.appUpdateManager.completeUpdate();
        }
    }
}
