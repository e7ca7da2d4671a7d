/*
 * Turns off scrolling and then asks the activity to request the overlay permission or view.
 */
package com.calldorado.android.ui;

import android.view.View;

public final class EnableOverlayClickListener implements View.OnClickListener {
    public final CallerIdActivity callerIdActivity;

    public EnableOverlayClickListener(CallerIdActivity callerIdActivity) {
        this.callerIdActivity = callerIdActivity;
    }

    @Override
    public final void onClick(View view) {
        // Scrolling is turned off before the request so that no scroll handling runs while it is
        // in progress.
        this.callerIdActivity.isScrollEnabled = false;
        this.callerIdActivity.requestOverlay();
    }
}
