package app.engine.update;

/**
 * The screen that checks for an app update: told when Play has one, and asked to run its launch
 * prompts when it has none (or the check fails).
 */
public interface UpdateListener {
    void onUpdateAvailable();

    /**
     * Called both when the check finds no update and when the check fails.
     */
    void handleLaunchPrompts();
}
