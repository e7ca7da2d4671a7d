package com.calldorado.android.ui.wic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Hands the end of an animation on to an EndListener. */
public final class AnimationEndAdapter extends AnimatorListenerAdapter {

    public final AnimationCallbacks.EndListener listener;

    public AnimationEndAdapter(AnimationCallbacks.EndListener listener) {
        this.listener = listener;
    }

    /**
     * Only the end is passed on. Animator also ends a cancelled animation, so a cancelled
     * animation reaches the listener too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onAnimationEnd();
    }
}
