package com.calldorado.android.ui.wic.animation;

import android.view.View;

/** Views animate their own properties on every supported API level, so no proxy is needed. */
public final class ViewProxy {

    public static final boolean NEEDS_PROXY = false;

    /**
     * Returns the same view; nothing is wrapped.
     */
    public static View wrap(View view) {
        return view;
    }
}
