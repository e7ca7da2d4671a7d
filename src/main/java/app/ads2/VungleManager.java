/*
 * Reports Vungle ad failures to an AdCallback as FULL_ADS_VUNGLE errors through one lazily created
 * shared instance; both report methods send the same message.
 */
package app.ads2;

import app.notify.AdNetwork;
import app.ads3.AdCallback;

public class VungleManager {
    public static VungleManager instance;

    /**
     * Rechecks inside the class lock so that concurrent first calls create only one instance.
     */
    public static VungleManager getInstance() {

        if (instance == null) {
            synchronized (VungleManager.class) {
                if (instance == null) {
                    instance = new VungleManager();
                }
            }
        }
        return instance;
    }

    public void reportMissingVungleId(AdCallback adListener) {
        adListener.onAdFailed(AdNetwork.FULL_ADS_VUNGLE, "Vungle ID blank");
    }


    public void reportBlankVungleId(AdCallback adListener) {
        adListener.onAdFailed(AdNetwork.FULL_ADS_VUNGLE, "Vungle ID blank");
    }
}
