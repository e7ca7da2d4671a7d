/*
 * Builds the quick reply window in code: a white rounded card with a multi-line text field and
 * Cancel and Send buttons, centred on a translucent black full-screen frame. Cancel calls the
 * callback's onCancel, and Send calls onSendMessage with the field's text at the moment of the
 * click. This class neither closes itself nor sends anything; both are up to the callback.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calldorado.android.R;
import com.calldorado.util.DeviceUtils;

/**
 * The quick reply window: a text field with Send and Cancel, on a dimmed full-screen ground.
 */
public class DialogLayout extends FrameLayout {

    public final boolean hasContent;
    public final WICLayoutA.CustomSmsCallback callback;
    public final EditText messageField;

    public DialogLayout(Context context, boolean hasContent, final WICLayoutA.CustomSmsCallback callback) {
        super(context);
        this.hasContent = hasContent;
        this.callback = callback;
        // The ARGB colour is black at alpha 0x99 (153 of 255), so whatever lies beneath stays
        // visible but dimmed.
        setBackgroundColor(0x99000000);

        // A single 16 dp step, converted to pixels, serves as both the card's padding and its side
        // margins.
        int padding = DeviceUtils.dpToPx(16, context);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DeviceUtils.dpToPx(8, context));
        card.setBackground(background);

        messageField = new EditText(context);
        messageField.setHint(R.string.cdo_wic_sms_hint);
        messageField.setTextColor(Color.BLACK);
        messageField.setMinLines(2);
        card.addView(messageField, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.cdo_wic_sms_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });
        Button send = new Button(context);
        send.setText(R.string.cdo_wic_sms_send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so an untouched field sends an empty string.
                callback.onSendMessage(messageField.getText().toString());
            }
        });
        buttons.addView(cancel);
        buttons.addView(send);
        card.addView(buttons);

        // The card fills the width minus the side margins and is centred vertically in the dimmed
        // frame.
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        cardParams.setMargins(padding, 0, padding, 0);
        addView(card, cardParams);
    }
}
