/*
 * A Drawable that paints one text string, such as initials, centred in its bounds on a transparent
 * ground. The Builder gathers width, height, colour, font size and weight, and build(text) copies
 * them into a new drawable, so later changes to the Builder don't alter drawables already built.
 * Alpha and colour filter both go to the single paint.
 */
package com.calldorado.android.ui.wic;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A drawable that writes the caller's initials centred in its bounds, on a transparent ground.
 */
public class InitialsDrawableBuilder extends Drawable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final String text;
    public final int width;
    public final int height;

    public InitialsDrawableBuilder(Builder builder, String text) {
        this.text = text;
        // Width and height stay -1 unless set, which Drawable treats as having no intrinsic size.
        width = builder.width;
        height = builder.height;
        paint.setColor(builder.textColor);
        // setTextSize takes pixels, so fontSize must already be in pixels.
        paint.setTextSize(builder.fontSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, builder.bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public int width = -1;
        public int height = -1;
        /**
         * Unless set, textColor is 0, which is fully transparent.
         */
        public int textColor;
        public int fontSize;
        public boolean bold;

        /**
         * beginConfig and endConfig change nothing and return the same builder, so a chain can
         * read builder().beginConfig().width(w)...endConfig().build(text).
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder fontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder bold() {
            bold = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public InitialsDrawableBuilder build(String text) {
            return new InitialsDrawableBuilder(this, text);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The baseline is moved so the text's middle sits at the centre: with ascent -30 and
        // descent 8, (8 + -30) / 2 = -11, so a centre at y 50 gives a baseline at 61.
        float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
        // Horizontal centring comes from the CENTER text alignment set on the paint, which anchors
        // the string at x.
        canvas.drawText(text, bounds.exactCenterX(), y, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only the text pixels are painted, so the rest of the bounds shows through.
        return PixelFormat.TRANSLUCENT;
    }
}
