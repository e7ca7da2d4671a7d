/*
 * The constructor gathers every profile that is valid or uses a test ad unit, zone by zone in list
 * order, and starts the first request straight away. Requests are chained: each failure calls
 * loadNext with its no-fill result, so the profiles are tried strictly one after another, and the
 * listener is called once the chain stops.
 */
package com.calldorado.android.ad;

import android.content.Context;

import app.ads.AdLoadingListener;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.adaptor.AdLoader;
import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad waterfall: tries the valid profiles of the ad zones in order, one provider at a time,
 * until one fills. The listener gets the fill, the last no-fill, or null when there was no
 * profile to try.
 */
public class AdWaterfallLoader {
    private static final String TAG = AdWaterfallLoader.class.getSimpleName();

    private final Context context;
    private final AdLoadingListener listener;
    private final AdResultSet.LoadedFrom loadedFrom;
    private final List<AdProfileModel> profiles = new ArrayList<>();
    /**
     * Position of the next profile to try; it also becomes the priority in that profile's result.
     */
    private int index = 0;

    public AdWaterfallLoader(Context context, AdLoadingListener listener, AdResultSet.LoadedFrom loadedFrom) {
        this.context = context;
        this.listener = listener;
        this.loadedFrom = loadedFrom;
        AdZoneList zones = CalldoradoApplication.getInstance(context).getAdConfiguration().getZoneList();
        if (zones != null) {
            for (AdZone zone : zones) {
                if (zone.adProfileList != null) {
                    for (AdProfileModel profile : zone.adProfileList) {
                        if (profile.valid || profile.useTestAdUnit) {
                            profiles.add(profile);
                        }
                    }
                }
            }
        }
        Logger.d(TAG, "waterfall from " + loadedFrom + " over " + profiles.size() + " profiles");
        loadNext(null);
    }

    private void loadNext(AdResultSet lastNoFill) {
        // With no profiles, the first call ends here with null; otherwise lastNoFill is the result
        // of the last profile tried.
        if (index >= profiles.size()) {
            listener.onAdLoadingFinished(lastNoFill);
            return;
        }
        // The priority is the 0-based position in the collected list.
        final int priority = index++;
        final AdProfileModel profile = profiles.get(priority);
        profile.loadedFrom = loadedFrom;
        profile.requestStarted = System.currentTimeMillis();
        profile.requestStatus = String.valueOf(AdRequestState.REQUESTED);
        final AdLoader loader = new AdLoader(profile);
        // A profile with fill turned off counts as a no-fill without any network request, and the
        // next profile is tried at once.
        if (!profile.fill) {
            profile.requestStatus = "FAILED=Forced nofill";
            loadNext(result(loader, false, priority, "Forced nofill"));
            return;
        }
        loader.loadAd(context, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                profile.requestEnded = System.currentTimeMillis();
                profile.requestStatus = String.valueOf(AdRequestState.SUCCESS);
                listener.onAdLoadingFinished(result(loader, true, priority, null));
            }

            @Override
            public void onAdFailed(String error) {
                profile.requestEnded = System.currentTimeMillis();
                profile.requestStatus = "FAILED=" + error;
                // For example, with three profiles where the first has fill off and the second
                // fails with "dfp error 3", a load by the third gives the listener a fill with
                // priority 2; if the third also fails, the listener gets its no-fill result with
                // priority 2.
                loadNext(result(loader, false, priority, error));
            }
        });
    }

    private AdResultSet result(AdLoader loader, boolean fill, int priority, String cause) {
        AdResultSet resultSet = new AdResultSet(loader, fill, System.currentTimeMillis(), priority,
                loader.profileModel, loadedFrom);
        // nofillCause stays null for a fill.
        resultSet.nofillCause = cause;
        return resultSet;
    }
}
