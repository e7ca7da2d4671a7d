package app.settings2;

import android.content.Context;

import com.ralrovo.speakcallername.R;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The engine's constants and its built-in default config (res/raw/engine_default_config.json).
 */
public class AdConstants {

    /** Action of the notification taps that app.ui.MapperActivity receives. */
    public static String launchAction = "com.ralrovo.speakcallername.ACTION_LAUNCH";

    /** This launch's number, set by the splash. */
    public static int launchCount;
    /** The app's name in the engine server's registrations. */
    public static String regApp = "speakcallername";
    /** Packages of the maker's other apps. */
    public static String[] quantumPackageNames = {};
    /** Stored value when nothing is stored. */
    public static final String DEFAULT_VALUE = "NA";
    /** In-house ad reply when the server has no ad. */
    public static final String NO_AD = "NO_AD";
    /** Status of a successful server reply. */
    public static final String SUCCESS = "0";

    public final Context context;

    public AdConstants(Context context) {
        this.context = context;
    }

    /** The config used until the server's config has been stored. */
    public String getDefaultResponse() {
        InputStream stream = context.getResources().openRawResource(R.raw.engine_default_config);
        // "\\A" matches only at the start of input, so next() returns the whole file as one token.
        // An empty file throws NoSuchElementException.
        return new Scanner(stream, "UTF-8").useDelimiter("\\A").next();
    }
}
