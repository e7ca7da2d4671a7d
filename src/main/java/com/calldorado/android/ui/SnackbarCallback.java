/*
 * Snackbar callback that holds the caller activity. It overrides nothing, so BaseCallback's empty
 * onShown and onDismissed handlers apply.
 */
package com.calldorado.android.ui;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final CallerIdActivity callerIdActivity;

    public SnackbarCallback(CallerIdActivity callerIdActivity) {
        this.callerIdActivity = callerIdActivity;
    }
}
