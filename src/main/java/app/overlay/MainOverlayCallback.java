/*
 * Overlay-permission callback for MainActivity. It ends the permission flow on every result and
 * ignores whether permission was granted.
 */
package app.overlay;

import com.calldorado.Calldorado;
import com.ralrovo.speakcallername.activity.MainActivity;

public final class MainOverlayCallback implements Calldorado.CalldoradoOverlayCallback {
    public final MainActivity activity;

    public MainOverlayCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionResult(boolean z) {
        Calldorado.endOverlayPermissionFlow(activity);
    }
}
