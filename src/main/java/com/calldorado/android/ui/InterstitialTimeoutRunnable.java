/*
 * One-second poll that waits for the activity's interstitial to load. Each run that finds it
 * neither loaded nor out of attempts increments loadAttempts and posts a fresh instance 1000 ms
 * later. When attempts reach maxLoadAttempts without a load, it adds one to the persisted
 * totalTimeouts, hides the loading layout and sets timedOut, which stops both this loop and
 * showInterstitial. For example, with a maximum of 3, runs at 0, 1 and 2 s raise loadAttempts to
 * 1, 2 and 3, and the run at 3 s times out.
 */
package com.calldorado.android.ui;

import android.os.Handler;
import android.view.View;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;

import shared.common.log.util.DebugLog;

public final class InterstitialTimeoutRunnable implements Runnable {
    public final CalldoradoApplication application;
    public final BaseActivity activity;

    public InterstitialTimeoutRunnable(BaseActivity baseActivity, CalldoradoApplication calldoradoApplication) {
        this.activity = baseActivity;
        this.application = calldoradoApplication;
    }

    @Override
    public final void run() {
        // An earlier timeout ends the chain, so no further instances are posted.
        if (this.activity.timedOut) {
            Logger.i(BaseActivity.LOG_TAG, "interstitial timed out");
            return;
        }
        DebugLog.appendBooleanAndLog(new StringBuilder("Loaded = "), this.activity.interstitialLoaded, BaseActivity.LOG_TAG);
        if (this.activity.interstitialLoaded || this.activity.loadAttempts >= this.activity.maxLoadAttempts) {
            if (!this.activity.interstitialLoaded) {
                ClientConfig config = this.application.getClientConfig();
                int totalTimeouts = this.application.getClientConfig().getTotalTimeouts() + 1;
                // parity counter updates around the stored value
                int counter = ClientConfig.parityCounter + 61;
                ClientConfig.parityState = counter % 128;
                config.totalTimeouts = totalTimeouts;
                // The incremented count is stored both in the in-memory config and as a saved
                // setting.
                config.saveSetting("totalTimeouts", Integer.valueOf(totalTimeouts));
                int nextCounter = ClientConfig.parityCounter + 47;
                ClientConfig.parityState = nextCounter % 128;
                // Unlike in BaseActivity, loadingLayout is not null-checked here, so it must be
                // set before the attempts can run out.
                this.activity.loadingLayout.setVisibility(View.GONE);
                this.activity.timedOut = true;
                Logger.e(BaseActivity.LOG_TAG, "Interstitial timed out, removing loadscreen");
                return;
            }
            Logger.i(BaseActivity.LOG_TAG, "Interstitial loaded");
            return;
        }
        final BaseActivity baseActivity;
        final BaseActivity baseActivity2 = baseActivity = this.activity;
        ++baseActivity.loadAttempts;
        final CalldoradoApplication app = CalldoradoApplication.getInstance(baseActivity2);
        // Each retry posts a new instance to the calling thread's looper instead of reposting this
        // one.
        new Handler().postDelayed(new InterstitialTimeoutRunnable(baseActivity2, app), 1000L);
        DebugLog.appendIntAndLog(new StringBuilder("Not loaded. Trying again as the ").append(baseActivity2.loadAttempts).append(" time out of "),
                baseActivity2.maxLoadAttempts, BaseActivity.LOG_TAG);
    }
}
