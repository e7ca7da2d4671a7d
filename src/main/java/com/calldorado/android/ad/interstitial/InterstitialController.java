package com.calldorado.android.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;

import java.util.Iterator;

public class InterstitialController {
    public static InterstitialController instance = null;
    public Context context = null;
    public CalldoradoApplication capp = null;
    public InterstitialLoaderList interstitialList = null;

    /**
     * The application instance is taken from the application context. The context itself is stored
     * as given.
     */
    public InterstitialController(Context context) {
        this.context = context;
        capp = CalldoradoApplication.getInstance(context.getApplicationContext());
        this.interstitialList = new InterstitialLoaderList();
    }

    /**
     * Using singleton pattern to return one instance of this class with double null-check averse to multithreading.
     * @param context used to create instance of interstitial
     * @return a newly created, or already existing InterstitialController
     */
    public static InterstitialController getInstance(Context context) {
        if (instance == null) {
            synchronized (InterstitialController.class) {
                if (instance == null) {
                    instance = new InterstitialController(context);
                    Logger.info("qZ", "Creating new interstitial controller singleton");
                }
            }
        }
        return instance;
    }

    /**
     * Check for premium user and accept opt-in to see if an interstitial can be shown to the user.
     * @param context context
     * @return true if the user can see interstitials, false if he's premium user or if he hasn't
     * accepted opt-in.
     */
    public static boolean canShow(Context context) {

        CalldoradoApplication capp2 = CalldoradoApplication.getInstance(context);

        if (!capp2.getClientConfig().shouldShowAds()) {
            Logger.warn("qZ", "User is premium, not showing interstitials");

            return false;
        } else if (
                (!capp2.usesAlternativeOptIn() && !capp2.getClientConfig().isOptInAccepted()) ||
                        (capp2.usesAlternativeOptIn() && !capp2.getClientConfig().isAlternativeOptInAccepted())
        ) {
            Logger.warn("qZ", "Opt-in not accepted, not showing interstitials");

            return false;
        } else {
            return true;
        }
    }

    /**
     * Requesting a new interstitial with a zone and using a callback to know the state of the request
     * @param zone Interstitial zone
     * @param interstitialListener listener notified when loading succeeds or fails
     */
    public final void requestInterstitial(String zone, InterstitialStatusListener interstitialListener) {
        ClientConfig config = capp.getClientConfig();
        // The request counter is incremented and saved on every call, before any zone check.
        int totalInterstitialControllerRequestCounter = capp.getClientConfig().getTotalInterstitialControllerRequestCounter() + 1;
        if (config == null) {
            throw null;
        }
        // Arithmetic on ClientConfig's static flow state; the even branch throws ArithmeticException
        int flowValue = ClientConfig.flowSeed + 111;
        ClientConfig.flowState = flowValue % 128;
        if ((flowValue % 2 == 0 ? 42 : 69) != 42) {
            config.totalInterstitialControllerRequestCounter = totalInterstitialControllerRequestCounter;
            config.savePreference("totalInterstitialControllerRequestCounter", Integer.valueOf(totalInterstitialControllerRequestCounter));
        } else {
            config.totalInterstitialControllerRequestCounter = totalInterstitialControllerRequestCounter;
            config.savePreference("totalInterstitialControllerRequestCounter", Integer.valueOf(totalInterstitialControllerRequestCounter));
            try {
                int quotient = 31 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int flowValue2 = ClientConfig.flowSeed + 25;
        ClientConfig.flowState = flowValue2 % 128;

        final String str = zone;

        // Loaders for the same zone are destroyed and removed first, so each non-empty zone has at
        // most one loader. A null or empty zone skips this step and can pile up loaders.
        if (!TextUtils.isEmpty(str)) {
            InterstitialLoaderList interstitialLoaderList = new InterstitialLoaderList();
            Iterator<InterstitialLoader> it = this.interstitialList.iterator();
            while (it.hasNext()) {
                InterstitialLoader interstitialLoader = it.next();
                if (str.equals(interstitialLoader.zone)) {
                    interstitialLoader.destroy();
                    interstitialLoaderList.add(interstitialLoader);
                }
            }
            // Matches are collected and removed after the loop, because removing during iteration
            // would throw ConcurrentModificationException.
            this.interstitialList.removeAll(interstitialLoaderList);
        }

        // Create a new loader object and load it
        InterstitialLoader loader = new InterstitialLoader(context, zone, interstitialListener);
        // The loader is added to the list before loading, so it can be found by zone even if
        // loading fails.
        interstitialList.add(loader);
        loader.load();
    }


    public final InterstitialLoaderList getLoaderList() {
        if (interstitialList != null) {
            Logger.info("qZ", "interstitial list size = " + interstitialList.size());
        } else {
            Logger.error("qZ", "interstitial list is null");
        }
        return interstitialList;
    }

    //find loader by zone
    public final InterstitialLoader findLoader(String zone) {
        // Same rule as findByZone: null for an empty zone or no match, and the last match wins.
        InterstitialLoader loader = null;
        if (TextUtils.isEmpty(zone) || interstitialList.isEmpty()) {
            return null;
        }
        Iterator<InterstitialLoader> it = interstitialList.iterator();
        while (it.hasNext()) {
            InterstitialLoader loaderObj = it.next();
            if (zone.equals(loaderObj.zone)) {
                loader = loaderObj;
            }
        }
        return loader;
    }

    /**
     * Checking for exit interstitial.
     * Gets the interstitial list and checks if a loader exists for the zone; if not we return.
     * If it exists we get it and then call the show() in the class
     * @param context Activity context only
     * @param interstitialZone the interstitial zone we are using
     */
    public static void checkForExitInterstitial(Activity context, String interstitialZone) {
        InterstitialLoaderList list = getInstance(context).getLoaderList();
        if (list == null || list.findByZone(interstitialZone) == null) {
            //no loader
        } else {
            Logger.info("qZ", "Getting loader from list");
            InterstitialLoader interstitialLoader = null;
            interstitialLoader = list.findByZone(interstitialZone);

            boolean loaded = false;
            if (interstitialLoader != null) {
                loaded = interstitialLoader.show();
                Logger.info("qZ", "checkForExitInterstitial loaded = " + loaded);
            }
        }
    }


}
