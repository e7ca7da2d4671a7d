package com.calldorado.android.ui.Dialogs;

/** Called when the user confirms a dialog. */
public interface DialogActionListener {
    /**
     * Takes no arguments; implementers keep any state they need.
     */
    void onAction();
}
