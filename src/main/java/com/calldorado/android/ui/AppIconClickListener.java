/*
 * Handles a tap on the app icon in the caller screen. If the screen was opened by the host, it
 * behaves like Back; otherwise it opens the app's launch activity and closes this screen.
 */
package com.calldorado.android.ui;

import android.content.Intent;
import android.view.View;

import shared.common.log.util.DebugLog;

public final class AppIconClickListener implements View.OnClickListener {
    public final CallerIdActivity callerIdActivity;

    public AppIconClickListener(CallerIdActivity callerIdActivity) {
        this.callerIdActivity = callerIdActivity;
    }

    @Override
    public final void onClick(View view) {
        DebugLog.appendAndLog(new StringBuilder("isTriggeredFromHost "), this.callerIdActivity.isTriggeredFromHost, CallerIdActivity.logTag);
        try {
            // When isTriggeredFromHost is true, onBackPressed is used and no launch intent is
            // built.
            if (this.callerIdActivity.isTriggeredFromHost) {
                this.callerIdActivity.onBackPressed();
                return;
            }
            // If getLaunchIntentForPackage returns null, putExtra throws. The catch below prints
            // the exception, and the screen then stays open without launching anything.
            Intent launchIntentForPackage = this.callerIdActivity.getPackageManager().getLaunchIntentForPackage(this.callerIdActivity.getPackageName());
            // The "onAppIconClick" extra lets the launched activity tell this entry apart from a
            // normal launcher start.
            launchIntentForPackage.putExtra("onAppIconClick", true);
            this.callerIdActivity.startActivity(launchIntentForPackage);
            this.callerIdActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
