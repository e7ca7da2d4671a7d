package app.settings2;

/**
 * The engine's constants.
 */
public class AdConstants {

    /** Action of the notification taps that app.ui.MapperActivity receives. */
    public static String launchAction = "com.ralrovo.speakcallername.ACTION_LAUNCH";
}
