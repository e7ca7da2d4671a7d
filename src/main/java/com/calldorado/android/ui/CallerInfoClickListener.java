/*
 * Reacts to the caller-info card's contact and call actions. A contact tap opens a debug screen,
 * but only when the client config is in debug mode. A call tap places the call, writes diagnostic
 * logs and records an analytics event that depends on whether the screen came from a manual
 * search.
 */
package com.calldorado.android.ui;

import android.content.Intent;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdResultSet;
import com.calldorado.android.ui.CardViews.CardCallerInfo;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;

public final class CallerInfoClickListener implements CardCallerInfo.AcContentViewListener {
    public final CallerIdActivity callerIdActivity;

    public CallerInfoClickListener(CallerIdActivity callerIdActivity) {
        this.callerIdActivity = callerIdActivity;
    }

    @Override
    public final void onContactClicked() {
        // Outside debug mode a contact tap does nothing.
        if (this.callerIdActivity.application.getClientConfig().isDebugMode()) {
            Intent intent = new Intent(this.callerIdActivity, DebugActivity.class);
            // These flags start the debug screen in a new task, reuse an existing instance rather
            // than stacking a new one, and keep it out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            AdResultSet adResult = this.callerIdActivity.adResult;
            // The ad profile is attached only when an ad result exists, so the debug screen must
            // cope without the extra.
            if (adResult != null) {
                intent.putExtra("AD_DEBUG_BROADCAST_EXTRA", adResult.profileModel);
            }
            this.callerIdActivity.startActivity(intent);
        }
    }

    @Override
    public final void onCallClicked() {
        // The call is placed before any logging, so a failure in the logging below cannot stop the
        // call.
        this.callerIdActivity.call(this.callerIdActivity.phoneNumber);
        Logger.debug(CallerIdActivity.logTag, "onCall: phoneNumber=" + this.callerIdActivity.phoneNumber + ", phoneStateDataInstance.getPhoneNumber()=" + this.callerIdActivity.adController.getPhoneNumber() + ", phoneStateDataInstance.getFormattedNumber()=" + this.callerIdActivity.adController.getFormattedNumber());
        if (this.callerIdActivity.search != null) {
            Logger.debug(CallerIdActivity.logTag, "onCall: " + this.callerIdActivity.search.toString());
        }
        // The event name is "search_click_call" when manualSearch is true and
        // "aftercall_click_call" otherwise.
        if (this.callerIdActivity.manualSearch) {
            StatsReceiver.logPlainEvent(this.callerIdActivity, "search_click_call");
        } else {
            StatsReceiver.logPlainEvent(this.callerIdActivity, "aftercall_click_call");
        }
    }
}
