/*
 * Hosting activity that shows an already-loaded interstitial for the zone passed in the intent
 * extras. It finds the loader through the InterstitialController singleton, then attaches a
 * listener so that dismissal destroys the loader, removes it from the list and closes the
 * activity, and then asks the loader to show. When the zone is missing, no loader is found or show
 * returns false, it finishes right away. The empty full-screen frame it sets as content also
 * finishes on a tap.
 */
package com.calldorado.android.ad.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calldorado.android.Logger;

import shared.common.log.util.DebugLog;

public class InterstitialHolderActivity extends Activity {

    public static final String TAG = InterstitialHolderActivity.class.getSimpleName();


    public boolean fromSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get extras
        final String zone = getIntent().getStringExtra("INTERSTITIAL_ZONE");

        // Read into a field and only logged here; it defaults to false when the extra is absent.
        fromSettings = getIntent().getBooleanExtra("FROM_SETTINGS", false);

        DebugLog.logWithPrefix(zone, "zone=", TAG);
        DebugLog.logAppendedBoolean(new StringBuilder("fromSettings="), fromSettings, TAG);

        // Get the loaded InterstitialLoader and show the interstitial
        if (zone != null) {
            final InterstitialLoaderList list = InterstitialController.getInstance(this).getLoaderList();
            if (list != null && list.findByZone(zone) != null) {
                final InterstitialLoader loader = list.findByZone(zone);
                if (loader != null) {
                    loader.setInterstitialListener(new InterstitialEventListener() {
                        @Override
                        public void onDismissed() {
                            DebugLog.logAppendedBoolean(new StringBuilder("Finishing Interstitial holder activity. Rearranging = "), fromSettings, TAG);
                            loader.destroy();
                            // Removing the loader from the list keeps a later findByZone from
                            // returning this spent loader, whose interstitial is already marked
                            // shown.
                            list.remove(loader);
                            finish();
                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onError(int errorCode) {

                        }
                    });
                    // show returns false when the interstitial is missing, already shown or
                    // expired, so the empty holder is closed rather than left on screen.
                    if (!loader.show()) {
                        finish();
                    }
                } else {
                    Logger.error(TAG, "InterstitialSerialLoader is null. Finishing activity");
                    finish();
                }
            } else {
                Logger.error(TAG, "Interstitial lists zone empty or null. Finishing activity");
                finish();
            }
        } else {
            Logger.error(TAG, "Zone is null, finishing...");
            finish();
        }


        FrameLayout content = new FrameLayout(this);
        content.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setContentView(content);


    }
}
