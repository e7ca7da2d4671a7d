package common.ads;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the AdMob request of every AdMob load.
 */
public class AdRequestFactory {
    /**
     * A new request on every call, with no targeting or extras.
     */
    public static AdRequest create() {
        return new AdRequest.Builder().build();
    }
}
