/*
 * Serializable callback reporting when an ad opens, closes, or fails, with the network and error
 * text.
 */
package app.ads3;

import java.io.Serializable;
import app.notify.AdNetwork;

public interface AdCallback extends Serializable {
    void onAdOpened();
    void onAdClosed();
    void onAdFailed(AdNetwork network, String error);
}
