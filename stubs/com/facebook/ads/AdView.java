// Stand-in for the Facebook Audience Network SDK (not served by Maven here): only the members this app calls; every load reports no fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public final String placementId;
    public AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fails at once; the SDK reports later.
     */
    public void loadAd() {
        adListener.onError(this, AdError.NO_FILL);
    }
}
