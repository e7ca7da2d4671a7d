/*
 * Receives either the loaded ad view or a failure naming its network.
 */
package app.ads3;

import android.view.View;
import app.notify.AdNetwork;

public interface AppAdsListener {

    void onAdLoaded(View adView);

    void onAdFailed(AdNetwork network, String error);
}
