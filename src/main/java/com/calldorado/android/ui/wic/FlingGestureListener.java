/*
 * Detects a fast, mostly horizontal fling for a GestureDetector and reports it through
 * Callback.onFling. Slow swipes and flings that are more vertical than horizontal are ignored.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Reports a sideways fling on the in-call window, which dismisses it. */
public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final View view;
    public final Callback callback;
    public final int minimumVelocity;

    public FlingGestureListener(Context context, View view, Callback callback) {
        this.view = view;
        this.callback = callback;
        // The threshold is four times the platform minimum; a device minimum of 50 px/s gives 200
        // px/s.
        minimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down makes the detector keep tracking the gesture; without it onFling
        // is never reached.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Both tests must pass: for example, velocityX 300 with velocityY 400 is rejected as
        // mostly vertical, and false leaves the event to other handlers.
        if (Math.abs(velocityX) > minimumVelocity && Math.abs(velocityX) > Math.abs(velocityY)) {
            callback.onFling();
            return true;
        }
        return false;
    }

    public interface Callback {
        void onFling();
    }
}
