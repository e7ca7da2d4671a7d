/*
 * Builds the top bar in code as a RelativeLayout whose background comes from the application's
 * colour customization. The back arrow, the title and the right icon are each added only when
 * their flags allow. The arrow reports taps through IconBackListener.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.util.DeviceUtils;

/** The SDK screens' 56 dp top bar: a back arrow and a title, and optionally an icon on the right. */
public class HeaderView extends RelativeLayout {

    public interface IconBackListener {
        void onIconBackClicked();
    }

    public HeaderView(Context context, View customView, boolean showBack, boolean showLogo, boolean showSettings,
                      boolean showShare, ImageView icon, boolean showIcon, boolean showTitle, String title,
                      final IconBackListener listener) {
        super(context);
        setBackgroundColor(CalldoradoApplication.getInstance(context).getColorCustomization().getInfoBottomLeftBg(false));
        // 16 dp of padding on both sides widens the arrow's tap area beyond the glyph.
        int padding = DeviceUtils.dpToPx(16, context);
        if (showBack) {
            TextView back = new TextView(context);
            back.setText("\u2190");
            back.setTextSize(22);
            back.setTextColor(Color.WHITE);
            back.setGravity(Gravity.CENTER);
            back.setPadding(padding, 0, padding, 0);
            back.setId(DeviceUtils.generateViewId());
            // The listener is used only here, so it must be non-null whenever showBack is true.
            back.setOnClickListener(v -> listener.onIconBackClicked());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(back, params);
        }
        if (showTitle) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(20);
            titleView.setTextColor(Color.WHITE);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // The title is not anchored to the arrow. The fixed 56 dp left margin keeps it clear
            // of the arrow, and it stays at that position even when no arrow is shown.
            params.leftMargin = DeviceUtils.dpToPx(56, context);
            addView(titleView, params);
        }
        // The caller's view is added as is, so it must not already have a parent. A null icon is
        // skipped even when showIcon is true.
        if (showIcon && icon != null) {
            LayoutParams params = new LayoutParams(DeviceUtils.dpToPx(56, context), LayoutParams.MATCH_PARENT);
            params.addRule(ALIGN_PARENT_RIGHT);
            addView(icon, params);
        }
    }
}
