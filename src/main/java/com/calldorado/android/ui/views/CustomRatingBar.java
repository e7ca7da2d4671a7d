package com.calldorado.android.ui.views;

import android.content.Context;
import android.widget.RatingBar;

/** The banner card's star rating. */
public class CustomRatingBar extends RatingBar {
    /**
     * Only the plain Context constructor exists, so this view cannot be inflated from XML.
     */
    public CustomRatingBar(Context context) {
        super(context);
    }
}
