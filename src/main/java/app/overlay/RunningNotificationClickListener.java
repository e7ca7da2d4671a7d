/*
 * Dialog button listener that cancels the dialog, stops the TTS service through
 * AppSetting.stopTtsService, and stores the captured enabled flag under PREF_RUNNING_NOTIFICATION.
 */
package app.overlay;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.ralrovo.speakcallername.activity.AppSetting;

import app.common.AdRequestFactory;

public final class RunningNotificationClickListener implements DialogInterface.OnClickListener {
    public final AppSetting setting;
    public final boolean enabled;
    public final CompoundButton button;

    public RunningNotificationClickListener(AppSetting setting, boolean enabled, CompoundButton button) {
        this.setting = setting;
        this.enabled = enabled;
        this.button = button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        AppSetting.stopTtsService(setting);
        // The stored value is whatever flag was fixed at construction, not the current state of
        // any switch.
        AdRequestFactory.putBoolean(setting, "PREF_RUNNING_NOTIFICATION", enabled);
    }
}
