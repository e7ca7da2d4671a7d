// Stand-in for the Google Mobile Ads SDK 19.x (not served by Maven here): only the members this app calls; every load reports no fill.
package com.google.android.gms.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
