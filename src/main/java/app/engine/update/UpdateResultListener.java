package app.engine.update;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed update check (no Play Store, not installed from it): the launch prompts run.
 */
public class UpdateResultListener implements OnFailureListener {
    public final InAppUpdateManager manager;
    public final UpdateListener listener;

    public UpdateResultListener(InAppUpdateManager manager, UpdateListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        System.out.println("InAppUpdateManager check failed " + e);
        // A failed check must not block the screen, so the prompts run as if no update exists.
        listener.handleLaunchPrompts();
    }
}
