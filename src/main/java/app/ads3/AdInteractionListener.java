/*
 * Callbacks reporting ad clicks and impressions.
 */
package app.ads3;

public interface AdInteractionListener {
    void onAdClicked();
    void onAdImpression();
}
