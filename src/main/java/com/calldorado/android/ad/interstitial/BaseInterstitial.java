/*
 * Abstract base for one provider's interstitial. InterstitialLoader creates one subclass per ad
 * profile, calls loadAd, checks isExpired before show and calls destroy, and it reads and writes
 * the public fields directly.
 */
package com.calldorado.android.ad.interstitial;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Targeting;
import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.data.AdProfileModel;

public abstract class BaseInterstitial {
    public AdLoadListener listener;
    public AdProfileModel adProfileModel;
    public InterstitialEventListener interstitialListener;
    /**
     * InterstitialLoader sets this after any show attempt, whatever the result, and refuses later
     * shows once it is true.
     */
    public boolean shown = false;
    public Context context;

    // Evaluated at construction, before context is assigned
    public ClientConfig config = (capp = CalldoradoApplication.getInstance(context)).getClientConfig();
    public Targeting targeting;

    public CalldoradoApplication capp;


    public abstract void loadAd(Context context);

    public abstract boolean isExpired();

    public abstract boolean show();

    public abstract void destroy();
}
