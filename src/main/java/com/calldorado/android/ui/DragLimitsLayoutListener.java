/*
 * Runs one time, after the first global layout of the activity's root view. It computes the
 * animation values, unregisters itself, and records whether the list overflows.
 */
package com.calldorado.android.ui;

import android.view.ViewTreeObserver;

import com.calldorado.android.Logger;

public final class DragLimitsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CallerIdActivity callerIdActivity;

    public DragLimitsLayoutListener(CallerIdActivity callerIdActivity) {
        this.callerIdActivity = callerIdActivity;
    }

    @Override
    public final void onGlobalLayout() {
        Logger.debug(CallerIdActivity.logTag, "baseMainLayout  onGlobalLayoutListener()");
        CallerIdActivity.setAnimationValues(this.callerIdActivity);
        // Removing the listener here keeps later layout passes from recomputing the values and
        // resetting isRecreated.
        this.callerIdActivity.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The drag handling in CardListTouchListener only moves the card while this flag is true.
        this.callerIdActivity.isRecreated = CallerIdActivity.isListOverflowing(this.callerIdActivity);
    }
}
