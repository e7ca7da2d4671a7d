package app.engine.update;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

/**
 * Play's in-app update for one activity: a flexible update whose result comes back to the
 * activity's onActivityResult with request code 530, installed once downloaded.
 */
public class InAppUpdateManager {
    public static final int REQUEST_CODE = 530;
    public final Activity activity;
    /**
     * Both this and installStateListener must be set before startUpdate or cancelUpdate. Nothing
     * in this class creates them.
     */
    public AppUpdateManager appUpdateManager;
    public InstallStateListener installStateListener;

    public InAppUpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void startUpdate(AppUpdateInfo info) {
        try {
            // Registered before the flow starts so that no install state is missed.
            // InstallStateListener unregisters itself once the download is done.
            appUpdateManager.registerListener(installStateListener);
            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            // A failed start of the flow is only printed, and the listener stays registered.
            e.printStackTrace();
        }
    }

    /** The user turned the update down: stop listening to its install state. */
    public void cancelUpdate() {
        appUpdateManager.unregisterListener(installStateListener);
    }
}
