/*
 * Lazily created singleton whose two methods each report an immediate FULL_ADS_UNITY failure, with
 * the message "Unity Removed", to the given AdCallback without loading anything.
 */
package app.ads2;

import app.ads3.AdCallback;
import app.notify.AdNetwork;

public class UnityAdsHandler {

    public static UnityAdsHandler instance;

    /**
     * Checks instance, then rechecks it inside a lock on the class before creating it.
     */
    public static UnityAdsHandler getInstance() {
        if (instance == null) {
            synchronized (UnityAdsHandler.class) {
                if (instance == null) {
                    instance = new UnityAdsHandler();
                }
            }
        }
        return instance;
    }

    public void notifyUnityRemoved(final AdCallback callback) {
        callback.onAdFailed(AdNetwork.FULL_ADS_UNITY, "Unity Removed");
    }

    public void notifyUnityRemovedAgain(final AdCallback callback) {
        callback.onAdFailed(AdNetwork.FULL_ADS_UNITY, "Unity Removed");
    }
}
