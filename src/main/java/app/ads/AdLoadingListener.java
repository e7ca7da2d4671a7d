package app.ads;

import com.calldorado.android.ad.AdResultSet;

/** Told when one ad waterfall has ended, with its result (null when there was nothing to load). */
public interface AdLoadingListener {
    /**
     * Called once per waterfall; the result may be null, so check it before use.
     */
    void onAdLoadingFinished(AdResultSet adResultSet);
}
