/*
 * A FrameLayout whose protected constructor passes null to its superclass. Its getters for the SVG
 * font view, banner image and header text return null, while getItemRow returns the view itself.
 */
package com.calldorado.android.ui.CardList;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calldorado.android.ui.views.SvgFontView;

public class ReEngagementCardItemView extends FrameLayout {

    protected ReEngagementCardItemView() {
        super(null);
    }

    public SvgFontView getSvgFontView() {
        return null;
    }

    public ImageView getBannerImageView() {
        return null;
    }

    public TextView getTextHeaderView() {
        return null;
    }

    public FrameLayout getItemRow() {
        return this;
    }
}
