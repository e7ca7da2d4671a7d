package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Draws one glyph of an icon font as text. No icon font ships with the project and none is named
 * by the code, so the glyph is drawn with the default typeface.
 */
public class SvgFontView extends TextView {

    /**
     * Starts with no glyph. setIcon must be called before anything shows.
     */
    public SvgFontView(Context context) {
        this(context, "");
    }

    public SvgFontView(Context context, String icon) {
        super(context);
        setGravity(Gravity.CENTER);
        setIcon(icon);
    }

    public void setIcon(String icon) {
        setText(icon);
    }

    /** The glyph size in dp. */
    public void setSize(int size) {
        // Dip units scale with screen density but ignore the user's font scale, unlike the sp
        // units of plain setTextSize.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    /** Draws the glyph on a round background of its own colour's outline. */
    public void setDrawAsCircle(boolean drawAsCircle) {
        GradientDrawable circle = null;
        if (drawAsCircle) {
            circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The 2 px stroke takes the text colour at the time of this call. Call setColor first,
            // since a later setColor leaves the circle unchanged.
            circle.setStroke(2, getCurrentTextColor());
        }
        // When drawAsCircle is false, this null removes any background the view had.
        setBackground(circle);
    }
}
