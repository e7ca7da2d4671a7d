/*
 * Dialog key listener that treats the Back key (code 4, KeyEvent.KEYCODE_BACK) as keeping the
 * running notification on. It dismisses the dialog, checks the setting's switch and starts the
 * notification service.
 */
package app.overlay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.ralrovo.speakcallername.activity.AppSetting;

import kotlin.jvm.internal.Intrinsics;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final AppSetting setting;
    public final AlertDialog dialog;

    public BackKeyListener(AppSetting setting, AlertDialog dialog) {
        this.setting = setting;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            dialog.dismiss();
            CompoundButton runningSwitch = setting.getRunningNotificationSwitch();
            if (runningSwitch == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            runningSwitch.setChecked(true);
            setting.startNotificationService(true);
        }
        // Returns true for every key, Back or not, so the dialog consumes all key events and none
        // reach default handling.
        return true;
    }
}
