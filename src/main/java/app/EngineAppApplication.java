package app;

import android.app.Application;

/**
 * Base of the app's Application: the in-house engine's process-wide start.
 */
public class EngineAppApplication extends Application {
}
