/*
 * ArrayList of InterstitialLoader with a lookup by zone. findByZone returns null for a null or
 * empty zone or when nothing matches, and it scans the whole list, so the last matching loader
 * wins when zones repeat.
 */
package com.calldorado.android.ad.interstitial;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class InterstitialLoaderList extends ArrayList<InterstitialLoader> {
    public final InterstitialLoader findByZone(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        InterstitialLoader interstitialLoader = null;
        Iterator<InterstitialLoader> it = iterator();
        while (it.hasNext()) {
            InterstitialLoader interstitialLoader2 = it.next();
            if (str.equals(interstitialLoader2.zone)) {
                interstitialLoader = interstitialLoader2;
            }
        }
        return interstitialLoader;
    }
}
