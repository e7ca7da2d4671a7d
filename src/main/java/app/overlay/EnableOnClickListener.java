/*
 * Dialog button listener that checks the captured switch, turns the notification service on
 * through AppSetting.setNotificationService, and cancels the dialog so any cancel listener on it
 * also runs.
 */
package app.overlay;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.ralrovo.speakcallername.activity.AppSetting;

public final class EnableOnClickListener implements DialogInterface.OnClickListener {
    public final AppSetting setting;
    public final CompoundButton button;

    public EnableOnClickListener(AppSetting setting, CompoundButton button) {
        this.setting = setting;
        this.button = button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        button.setChecked(true);
        AppSetting.setNotificationService(setting, true);
        dialog.cancel();
    }
}
