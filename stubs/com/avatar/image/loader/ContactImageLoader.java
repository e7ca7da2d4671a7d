// Replacement for the Simple-Commons contact image helper (that library is not served): shows a
// contact's photo with Glide, or a round avatar with the first letter of the name.
package com.avatar.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ContactImageLoader {
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFF8E24AA, 0xFFFB8C00, 0xFF00897B};
    private final Context context;

    public ContactImageLoader(Context context) {
        this.context = context;
    }

    public void loadImage(String path, ImageView imageView, String name) {
        BitmapDrawable placeholder = new BitmapDrawable(context.getResources(), letterAvatar(name));
        if (path == null || path.isEmpty()) {
            imageView.setImageDrawable(placeholder);
        } else {
            Glide.with(context).load(path).placeholder(placeholder).error(placeholder).into(imageView);
        }
    }

    public Bitmap letterAvatar(String name) {
        int size = context.getResources().getDisplayMetrics().densityDpi * 48 / 160;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        String letter = name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle.setColor(COLORS[Math.abs(letter.hashCode()) % COLORS.length]);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, circle);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(size / 2f);
        canvas.drawText(letter, size / 2f, size / 2f - (text.descent() + text.ascent()) / 2f, text);
        return bitmap;
    }
}
