// Stand-in for the Google Mobile Ads SDK 19.x (not served by Maven here): only the members this app calls; every load reports no fill.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
