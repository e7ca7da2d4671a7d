/*
 * Lazily created shared holder of three preference key names; getInstance checks twice, locking on
 * the class, so one instance is built and reused.
 */
package app.push;

public class AppConfig {

    public static AppConfig instance;
    public final String adsTypeKey = "full_ads_type";
    public final String launchKey = "Launch";
    public final String exitKey = "Exit";

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }
}
