/*
 * A FrameLayout whose protected constructor passes null to its superclass. Its getters for a
 * header text view, a description text view and an SVG font view each return null.
 */
package com.calldorado.android.ui.CardList;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.calldorado.android.ui.views.SvgFontView;

public class CardListItemView extends FrameLayout {

    protected CardListItemView() {
        super(null);
    }

    public TextView getTextHeaderView() {
        return null;
    }

    public TextView getTextDescriptionView() {
        return null;
    }

    public SvgFontView getSvgFontView() {
        return null;
    }
}
