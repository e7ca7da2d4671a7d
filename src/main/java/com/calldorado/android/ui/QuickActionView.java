package com.calldorado.android.ui;

/** The in-call window's quick actions. */
public final class QuickActionView {
    public interface QuickActionListener {
        void onMuteClicked();

        void onSmsClicked();
    }
}
