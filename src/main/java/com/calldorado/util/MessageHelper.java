package com.calldorado.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/** Shows a short confirmation: a snackbar on the anchor view, or a toast when there is none. */
public final class MessageHelper {
    public static void showMessage(Context context, View anchor, String message) {
        // A snackbar needs a view to find its parent layout. Without one, a toast needs only the
        // context.
        if (anchor != null) {
            Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
