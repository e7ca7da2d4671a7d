/*
 * Loads one interstitial for a zone by walking that zone's ad profile list in order, one request
 * at a time. load checks the list and the ads-allowed flag, then starts requestAd. requestAd skips
 * invalid or no-fill profiles, builds the provider-specific BaseInterstitial and loads it. Each
 * failure calls tryNext, which advances index and retries until the list runs out. On success
 * statusListener.onSuccess fires and show can display the ad. On exhaustion onFailure fires and
 * the Targeting object is cleared and deactivated.
 */
package com.calldorado.android.ad.interstitial;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.Targeting;
import com.calldorado.android.ad.adaptor.DfpInterstitial;
import com.calldorado.android.ad.adaptor.FacebookInterstitial;
import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;

import shared.common.log.util.DebugLog;

public class InterstitialLoader {

    /**
     * Key used by InterstitialLoaderList.findByZone and by the controller to replace loaders of
     * the same zone.
     */
    public final String zone;
    public Targeting targeting;
    public BaseInterstitial currentInterstitial;
    public InterstitialStatusListener statusListener = null;
    public InterstitialListener interstitialListener = null;

    public Context context;

    public CalldoradoApplication capp;
    public AdProfileList adProfileList;
    /**
     * Position of the profile being tried; only tryNext changes it, and load does not reset it, so
     * a second load resumes from where the walk stopped.
     */
    public int index = 0;

    /**
     * Set true on success and also when profiles run out, so getInterstitial returns
     * currentInterstitial in both cases, which after failure may be null or the last one that
     * failed.
     */
    public boolean finishedLoading = false;
    public boolean hasInterstitialResult = false;

    public InterstitialLoader(Context context, String zone, InterstitialStatusListener statusListener) {
        this.context = context;
        this.zone = zone;
        this.statusListener = statusListener;
        capp = CalldoradoApplication.getInstance(context);
        targeting = capp.getTargeting();
        // Each link of the chain is checked, so a missing configuration or an unknown zone leaves
        // adProfileList null, which load then reports instead of requesting.
        if (capp.getAdConfiguration() != null && capp.getAdConfiguration().getZoneList() != null && capp.getAdConfiguration().getZoneList().getZone(zone) != null) {
            adProfileList = capp.getAdConfiguration().getZoneList().getZone(zone).adProfileList;
        } else {
            Logger.warn("Lyq", "adProfileList is null");
        }

    }

    /**
     * Loading interstitial
     */
    public final void load() {
        // Nothing is requested and no status callback fires when the list is null or empty or ads
        // are switched off.
        if (adProfileList == null || adProfileList.isEmpty() || !capp.getClientConfig().shouldShowAds()) {
            if (adProfileList == null) {
                Logger.warn("Lyq", "adProfileList is null");
            } else if (adProfileList.isEmpty()) {
                Logger.warn("Lyq", "adProfileList is empty");
            } else {
                Logger.error("Lyq", "Premium=" + capp.getClientConfig().shouldShowAds());
            }
        } else {
            Logger.info("Lyq", "loading, adProfileList size = " + adProfileList.size());
            requestAd();
        }
    }


    /**
     * Getting all the interstitial profile models and trying to fetch them
     */
    public final void requestAd() {

        // Check if adprofileList is not null or full of adProfileModels
        if (adProfileList == null || adProfileList.isEmpty() || index == adProfileList.size()) {
            // This is reached, for example, after the list is exhausted, when a later load arrives
            // with index equal to size; tryNext then increments past the end and fires onFailure
            // again.
            tryNext();
            Logger.error("Lyq", "Trying next because list is null, empty or reached the end");
        } else {

            // Get the current adProfileModel
            final AdProfileModel profile = adProfileList.get(index);

            // Profiles flagged for test ad units are tried even when marked invalid.
            if (!profile.valid && !profile.useTestAdUnit) {
                Logger.warn("Lyq", "Adprofile is not valid. May be caused by the format of the AdUnit ID. Trying next in list");
                Logger.warn("Lyq", profile.toString());
                tryNext();
            } else {

                // A profile with fill off is recorded as a forced no-fill and skipped without any
                // network request.
                if (!profile.fill) {
                    profile.requestStatus = "FAILED=Forced nofill";
                    tryNext();
                } else {

                    Logger.info("Lyq", "Adprofile is valid. Creating request");

                    // Creating internal adListener for interstitial
                    final AdLoadListener adListener = new AdLoadListener() {
                        @Override
                        public void onAdLoaded() {
                            // Interstitial loaded
                            Logger.info("Lyq", "onSuccess loader");
                            profile.requestStatus = "SUCCESS";

                            finishedLoading = true;
                            hasInterstitialResult = true;

                            if (statusListener != null) {
                                statusListener.onSuccess();
                            }

                            if (interstitialListener != null) {
                            }
                        }

                        @Override
                        public void onAdFailed(String error) {
                            // Interstitial not loaded
                            tryNext();
                            profile.requestStatus = "Failed=" + error;
                        }
                    };

                    Context context = this.context;
                    String provider = profile.provider;
                    BaseInterstitial newInterstitial;

                    // Provider strings are matched ignoring case. Any other provider leaves
                    // currentInterstitial null, so the null branch below moves on to the next
                    // profile.
                    if ("dfp".equalsIgnoreCase(provider)) {
                        newInterstitial = new DfpInterstitial(context, profile, adListener);

                    } else if ("facebook".equalsIgnoreCase(provider)) {
                        newInterstitial = new FacebookInterstitial(context, profile, adListener);
                    } else {
                        newInterstitial = null;
                    }

                    currentInterstitial = newInterstitial;

                    if (currentInterstitial != null) {
                        // Targeting is handed only to the interstitial whose provider equals "dfp"
                        // exactly.
                        if ("dfp".equals(profile.provider))
                            currentInterstitial.targeting = this.targeting;
                        Logger.info("Lyq", "Valid provider " + profile.provider + ", requesting ad");
                        // loadAd reports back through adListener, which either finishes loading or
                        // calls tryNext.
                        currentInterstitial.loadAd(this.context);
                    } else {
                        Logger.info("Lyq", "mCurrentInterstitial == null, trying next");
                        tryNext();
                    }
                }

            }
        }

    }

    public final BaseInterstitial getInterstitial() {
        if (finishedLoading) {
            return currentInterstitial;
        } else {
            Logger.error("Lyq", "Not done loading interstitial...");
            return null;
        }
    }

    /**
     * Returns false without showing when there is no interstitial, when it was shown before, or
     * when it has expired. In the expired case it calls load again, which resumes the profile walk
     * from the current index.
     */
    public final boolean show() {

        if (currentInterstitial != null) {
            if (currentInterstitial.shown) {
                Logger.error("Lyq", "Not showing interstitial, already shown!");
                return false;
            } else {
                if (!currentInterstitial.isExpired()) {
                    boolean alive = currentInterstitial.show();
                    {
                        // Marked shown even when show returned false, so each BaseInterstitial
                        // gets one show attempt.
                        currentInterstitial.shown = true;

                        DebugLog.logBooleanWithPrefix(alive, "Showing interstitial ", "Lyq");
                        return alive;
                    }
                } else {
                    Logger.error("Lyq", "The interstitial has expired! Requesting new.");
                    load();
                }
            }

        } else {
            Logger.error("Lyq", "Cannot show current interstitial because it is null");
        }

        return false;
    }

    public final void destroy() {
        if (currentInterstitial != null) {
            currentInterstitial.destroy();
        } else {
            Logger.error("Lyq", "Cannot destroy current interstitial because it is null");
        }
    }

    // Should be called when one request fails
    public final void tryNext() {
        DebugLog.logAppendedInt(new StringBuilder("Trying next adprofile model on index${} "), index, "Lyq");
        // Example: with three profiles, failures at indexes 0, 1 and 2 raise index to 3, which is
        // not below size, so the else branch reports failure once.
        index++;
        if (adProfileList != null && index < adProfileList.size()) {
            requestAd();
        } else {

            // Partner has no more to offer!
            finishedLoading = true;

            if (statusListener != null) {
                statusListener.onFailure();
            }

            // Clearing the listener fields and deactivating Targeting happens only on exhaustion,
            // not on success.
            if (targeting != null) {
                targeting.listener = null;
                targeting.listenerData = null;

                targeting.setActive(Boolean.FALSE);
            }


        }
    }

    /**
     * This works only after requestAd has created an interstitial. The listener goes on that
     * current object, so a later tryNext or reload replaces it with one that lacks the listener.
     */
    public final void setInterstitialListener(InterstitialEventListener listener) {
        if (currentInterstitial != null) {
            Logger.info("Lyq", "Setting interface on interstitial ");
            currentInterstitial.interstitialListener = listener;
        } else {
            Logger.error("Lyq", "Cannot set interface on current interstitial because it is null");
        }
    }

    @Override
    public String toString() {
        return "InterstitialSerialLoader{" +
                "zone='" + zone + '\'' +
                ", interstitialStatusListener=" + statusListener +
                ", context=" + context +
                ", targeting=" + targeting +
                ", adProfileList=" + adProfileList +
                ", capp=" + capp +
                ", index=" + index +
                ", finishedLoading=" + finishedLoading +
                ", hasInterstitialResult=" + hasInterstitialResult +
                ", mCurrentInterstitial=" + currentInterstitial +
                '}';
    }
}
