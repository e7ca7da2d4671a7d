package com.calldorado.android.ui.wic;

import android.content.Context;

/** The in-call window for WIC types other than "a": the same window as type "a". */
public class WICLayout extends WICLayoutA {

    /**
     * Adds nothing; every argument goes straight to WICLayoutA.
     */
    public WICLayout(Context context, boolean showMinimized, boolean isInPhoneCall, WICController controller) {
        super(context, showMinimized, isInPhoneCall, controller);
    }
}
