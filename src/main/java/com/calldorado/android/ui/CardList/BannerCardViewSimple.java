/*
 * A FrameLayout whose protected constructor passes null up and whose ad-view container getter
 * returns null.
 */
package com.calldorado.android.ui.CardList;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BannerCardViewSimple extends FrameLayout {

    protected BannerCardViewSimple() {
        super(null);
    }

    public LinearLayout getAdviewContainer() {
        return null;
    }
}
