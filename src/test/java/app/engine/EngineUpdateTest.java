/*
 * Wires InAppUpdateManager to Play Core's FakeAppUpdateManager and runs the update check the way
 * the run helper attaches it: UpdateCheckListener on success and UpdateResultListener on failure,
 * both on the main thread. A stub UpdateListener counts how often the screen is told an update is
 * available and how often it is asked to run the launch prompts. Each test then asserts which of
 * the two paths was taken and what the fake shows.
 */
package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.engine.update.InAppUpdateManager;
import app.engine.update.InstallStateListener;
import app.engine.update.UpdateCheckListener;
import app.engine.update.UpdateListener;
import app.engine.update.UpdateResultListener;

/** The update check as MainActivity wires it, against Play's fake update manager. */
@RunWith(RobolectricTestRunner.class)
public class EngineUpdateTest {
    /**
     * Counters bumped by the stub listener; JUnit creates a new instance for each test, so both
     * start at zero.
     */
    public int available, prompts;

    public UpdateListener screen = new UpdateListener() {
        @Override
        public void onUpdateAvailable() {
            available++;
        }

        @Override
        public void handleLaunchPrompts() {
            prompts++;
        }
    };

    /**
     * Replaces the manager's update manager with the fake, bound to the manager's activity, and
     * gives the manager an InstallStateListener before any check runs.
     */
    public FakeAppUpdateManager check(InAppUpdateManager manager) {
        FakeAppUpdateManager play = new FakeAppUpdateManager(manager.activity);
        manager.appUpdateManager = play;
        manager.installStateListener = new InstallStateListener(manager);
        return play;
    }

    /**
     * Both listeners run on the main-thread executor, so the looper is idled to deliver the result
     * before the test asserts.
     */
    public void run(InAppUpdateManager manager) {
        manager.appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateCheckListener(manager, screen))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new UpdateResultListener(manager, screen));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void availableUpdateIsDownloadedAndInstalled() {
        InAppUpdateManager manager = new InAppUpdateManager(Robolectric.buildActivity(Activity.class).setup().get());
        FakeAppUpdateManager play = check(manager);
        // Version code 2 is offered as available. The check must report it once and open the
        // fake's confirmation dialog without running the prompts.
        play.setUpdateAvailable(2);
        run(manager);
        assertEquals(1, available);
        assertEquals(0, prompts);
        assertTrue(play.isConfirmationDialogVisible());
        // Accepting the update and completing the download makes the fake emit install states, and
        // the flow is expected to reach the install splash.
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.isInstallSplashScreenVisible());
    }

    @Test
    public void noUpdateRunsTheLaunchPrompts() {
        InAppUpdateManager manager = new InAppUpdateManager(Robolectric.buildActivity(Activity.class).setup().get());
        FakeAppUpdateManager play = check(manager);
        // With nothing to install, the check falls through to handleLaunchPrompts and no
        // confirmation dialog is shown.
        play.setUpdateNotAvailable();
        run(manager);
        assertEquals(0, available);
        assertEquals(1, prompts);
        assertFalse(play.isConfirmationDialogVisible());
    }
}
