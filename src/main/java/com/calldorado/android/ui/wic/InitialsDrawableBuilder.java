package com.calldorado.android.ui.wic;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A drawable that writes a caller's initials centred in its bounds:
 * {@code builder().beginConfig().width(w).height(h).textColor(c).fontSize(s).bold().endConfig().build("AB")}.
 */
public class InitialsDrawableBuilder extends Drawable {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final String text;
    final int width;
    final int height;

    InitialsDrawableBuilder(Builder builder, String text) {
        this.text = text;
        this.width = builder.width;
        this.height = builder.height;
        paint.setColor(builder.textColor);
        paint.setTextSize(builder.fontSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(builder.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        float y = getBounds().exactCenterY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, getBounds().exactCenterX(), y, paint);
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
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        int width = -1;
        int height = -1;
        int textColor;
        int fontSize = -1;
        boolean bold;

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
            this.bold = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public InitialsDrawableBuilder build(String text) {
            return new InitialsDrawableBuilder(this, text);
        }
    }
}
