package com.calldorado.android.ui.views;

import android.content.Context;

/**
 * The round caller image, on de.hdodenhof's CircleImageView; the fill colour is its circle
 * background colour.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    /**
     * This is the colour filled inside the circle behind the image, not a border colour.
     */
    public void setFillColor(int color) {
        setCircleBackgroundColor(color);
    }
}
