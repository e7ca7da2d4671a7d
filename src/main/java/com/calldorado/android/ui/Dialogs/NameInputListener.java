package com.calldorado.android.ui.Dialogs;

import android.app.Dialog;

/** Receives the name typed into the help-us-identify dialog. */
public interface NameInputListener {
    /**
     * The dialog is passed so the implementer can dismiss it once the name is accepted.
     */
    void onNameEntered(Dialog dialog, String name);
}
