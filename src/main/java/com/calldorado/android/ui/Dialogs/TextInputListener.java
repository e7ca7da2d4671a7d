package com.calldorado.android.ui.Dialogs;

/** Receives the text typed into the write-review dialog. */
public interface TextInputListener {
    /**
     * The field's text as typed when Submit is tapped; it may be empty.
     */
    void onTextEntered(String text);
}
