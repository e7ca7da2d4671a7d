package com.calldorado.android.ui.wic;

/** Callbacks of the in-call window's animations. */
public class AnimationCallbacks {

    /**
     * Called when an animation has finished, by way of AnimationEndAdapter.
     */
    public interface EndListener {
        void onAnimationEnd();
    }
}
