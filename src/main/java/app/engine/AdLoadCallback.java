/*
 * Listener for one native ad request that retries on failure and hands a loaded view to Analytics.
 * Each failure increments the shared EngineState.failCount and calls Analytics.loadNativeAd again
 * with the same state and container, so the next attempt sees the higher count. A success passes
 * the loaded view to Analytics.showNativeAd for that same container.
 */
package app.engine;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.ads3.AppAdsListener;

import app.notify.AdNetwork;

import app.notify.ads.EngineState;

public class AdLoadCallback implements AppAdsListener {
        public final Analytics handler;
        public final ViewGroup container;
        public final EngineState state;
        public final Activity activity;

        public AdLoadCallback(Analytics handler, ViewGroup container, EngineState state, Activity activity) {
            this.handler = handler;
            this.container = container;
            this.state = state;
            this.activity = activity;

        }
        @Override
        public void onAdFailed(AdNetwork networkKey, String msg) {
            int failCount = state.failCount+1;
            Log.d("AHandler ", "NewEngine getNewNativeRectangle onAdFailed " + failCount + " " + networkKey + " msg " + msg);
            state.failCount=failCount;
            Analytics.loadNativeAd(handler,activity, state, container);
        }


        @Override
        public void onAdLoaded(View view) {
            Analytics.showNativeAd(handler,container,view);
        }
    }
