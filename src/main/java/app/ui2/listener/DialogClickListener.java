/*
 * Handles a click in the notification-access prompt: the kind fixed at construction decides
 * whether the settings screen opens, and each click closes the dialog.
 */
package app.ui2.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralrovo.speakcallername.activity.MainActivity;

/**
 * The dashboard's notification-access prompt: kind 0 ("Allow") opens the notification-listener
 * settings, kind 1 ("Deny") closes the prompt.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public DialogClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any kind other than 0 only dismisses, so kind 1 and any other value act the same.
        if (kind == 0) {
            activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }
        // Runs for both kinds, after the settings screen has been started for kind 0.
        dialog.dismiss();
    }
}
