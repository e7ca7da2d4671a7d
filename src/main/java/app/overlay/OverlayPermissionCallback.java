/*
 * Overlay-permission callback for PermissionActivity. It ends the permission flow, then mirrors
 * the result onto checkbox cb3: checked when granted, unchecked otherwise.
 */
package app.overlay;

import android.widget.CheckBox;

import com.calldorado.Calldorado;
import com.ralrovo.speakcallername.activity.PermissionActivity;

import app.ui2.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayPermissionCallback implements Calldorado.CalldoradoOverlayCallback {
    public final PermissionActivity activity;

    public OverlayPermissionCallback(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionResult(boolean z) {
        // The flow is ended before the checkbox is touched, so it ends even if the cb3 lookup then
        // throws.
        Calldorado.endOverlayPermissionFlow(activity);
        if (z) {
            CheckBox checkBox = (CheckBox) activity.findCachedView(ViewIds.cb3);
            // findCachedView must return the cb3 view; if it returns null, this check throws with
            // the name cb3.
            Intrinsics.checkExpressionValueIsNotNull((Object) checkBox, "cb3");
            checkBox.setChecked(true);
            return;
        }
        CheckBox checkBox2 = (CheckBox) activity.findCachedView(ViewIds.cb3);
        Intrinsics.checkExpressionValueIsNotNull((Object) checkBox2, "cb3");
        checkBox2.setChecked(false);
    }
}
