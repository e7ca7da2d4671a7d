package com.calldorado.android.ui;

import android.content.Context;
import android.view.View;

/** The in-call window's quick actions; the contact views' buttons report to its listener. */
public class QuickActionView extends View {

    public QuickActionView(Context context) {
        super(context);
    }

    /**
     * The two quick-action callbacks. The view itself adds no drawing or layout of its own.
     */
    public interface QuickActionListener {
        void onMuteClicked();

        void onSmsClicked();
    }
}
