/*
 * Builds a horizontal contact row in code: the caller image, a stretchable column with name,
 * number and address, an SMS icon button, and an empty actionContainer at the end. The number is
 * read from the app's current call info at construction. setName and setPhone then update the
 * texts but ignore empty values, and setAddress shows the address only when it holds real text.
 * setImageState redraws the image for a new search and spam state and then asks the callback to
 * redraw. setTextColors applies the colour provider's normal or spam colour to all three texts and
 * to the icon.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.QuickActionView;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.Search;
import com.calldorado.util.DeviceUtils;

/**
 * The expanded contact card of the in-call window: the caller's image, name, number and address,
 * the quick reply button and a holder for the host app's button. Built like
 * WICContactViewCustomizedA.
 */
public class WICContactViewExpandedA extends LinearLayout {

    public static final String TAG = WICContactViewExpandedA.class.getSimpleName();

    public Context context;
    public ClientConfig config;
    public String phone;
    public Search search;
    public boolean isDark;
    public CalldoradoCircleImageViewHelper imageViewHelper;
    public TextView nameTv, phoneTv, addressTv;
    public SvgFontView smsBtn;
    public LinearLayout actionContainer;
    public WICViewCallback callback;

    /**
     * The contact views report redraws and their quick actions; the quick reply opens the SMS
     * window of the current in-call layout.
     */
    public interface WICViewCallback extends QuickActionView.QuickActionListener {
        /**
         * Called by setImageState after the caller image has been replaced.
         */
        void onRedraw();

        /**
         * The quick-action hooks have defaults, so an implementer only needs to override the ones
         * it uses.
         */
        @Override
        default void onMuteClicked() {
        }

        @Override
        default void onSmsClicked() {
            // The default reaches the current window through the WICLayoutA singleton instead of a
            // reference held by this view.
            WICLayoutA.showSmsLayout(WICLayoutA.getInstance());
        }
    }

    public WICContactViewExpandedA(Context context, String name, Search search, String address,
                                   boolean isDark, boolean isOpen, WICViewCallback callback) {
        super(context);
        this.context = context;
        this.search = search;
        this.isDark = isDark;
        this.callback = callback;
        CalldoradoApplication application = CalldoradoApplication.getInstance(context);
        config = application.getClientConfig();
        // The number is read once here, and only setPhone replaces it later.
        phone = application.getCallInfo().getPhoneNumber();
        imageViewHelper = new CalldoradoCircleImageViewHelper(context);

        // One 4 dp unit: the outer padding is 8 dp, and the text column gets 8 dp on its left and
        // 4 dp on its right.
        int padding = DeviceUtils.dpToPx(4, context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding * 2, padding * 2, padding * 2, padding * 2);

        imageViewHelper.setView(isDark, search, 2);
        addView(imageViewHelper.imageView);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        textLayout.setPadding(padding * 2, 0, padding, 0);
        nameTv = newText(14, Typeface.create("sans-serif-condensed", Typeface.BOLD));
        nameTv.setText(name);
        phoneTv = newText(10, Typeface.create("sans-serif-light", Typeface.NORMAL));
        phoneTv.setText(phone);
        addressTv = newText(10, Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        // The address starts hidden, and setAddress makes it visible only for real text.
        addressTv.setVisibility(GONE);
        setAddress(address);
        textLayout.addView(nameTv);
        textLayout.addView(phoneTv);
        textLayout.addView(addressTv);
        // Zero width with weight 1 gives the text column the space left after the image, button
        // and actions, so long names are cut off with an ellipsis instead of pushing the button
        // out.
        addView(textLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        smsBtn = new SvgFontView(context, "\uE906");
        smsBtn.setSize(24);
        smsBtn.setPadding(padding, padding, padding, padding);
        // The button shows only when a number is known and SEND_SMS is granted; this is decided
        // once here and setPhone does not revisit it.
        smsBtn.setVisibility(!TextUtils.isEmpty(phone)
                && DeviceUtils.hasPermission(context, android.Manifest.permission.SEND_SMS) ? VISIBLE : GONE);
        smsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes through the callback, so an implementation can replace the
                // default onSmsClicked.
                WICContactViewExpandedA.this.callback.onSmsClicked();
            }
        });
        addView(smsBtn);

        actionContainer = new LinearLayout(context);
        actionContainer.setGravity(Gravity.CENTER);
        addView(actionContainer);

        // This runs last because setTextColors also colours smsBtn, which must already exist.
        setTextColors(false);
    }

    public TextView newText(int sizeDp, Typeface typeface) {
        TextView textView = new TextView(context);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTypeface(typeface);
        return textView;
    }

    public void setNumberVisible(boolean visible) {
        phoneTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setName(String name) {
        Logger.debug(TAG, "setName: " + name);
        // Null or empty names keep the previous name; TextUtils.isEmpty handles null.
        if (!TextUtils.isEmpty(name)) {
            nameTv.setText(name);
        }
    }

    public void setPhone(String number) {
        if (!TextUtils.isEmpty(number)) {
            phone = number;
            phoneTv.setText(number);
        }
    }

    public void setAddress(String address) {
        addressTv.setText(address);
        // Null, empty and the literal "null" in any case, such as "NULL", are treated as missing;
        // the text is set either way.
        if (address != null && !address.isEmpty() && !address.equalsIgnoreCase("null")) {
            addressTv.setVisibility(VISIBLE);
        }
    }

    public void setCallerImageAndInitial(String name) {
        // The image is redrawn from the stored search and isDark flag.
        imageViewHelper.setView(isDark, search, 2);
    }

    /** Text and icons in the window's colours, the spam ones when spam is true. */
    public void setTextColors(boolean spam) {
        int color = CalldoradoApplication.getInstance(context).getColorProvider().getWicTextAndIconColor(spam);
        nameTv.setTextColor(color);
        phoneTv.setTextColor(color);
        addressTv.setTextColor(color);
        smsBtn.setColor(color);
    }

    public void setImageState(boolean spam, boolean blacklisted, Search search) {
        this.search = search;
        // The first argument here is spam || blacklisted, where the constructor passed isDark.
        imageViewHelper.setView(spam || blacklisted, search, 2);
        callback.onRedraw();
    }
}
