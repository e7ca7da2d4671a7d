/*
 * Schedules a reminder to call back the number shown on the caller screen, using the time chosen
 * in the reminder dialog.
 */
package com.calldorado.android.ui;

import app.ads.StringResources;

import com.calldorado.android.Logger;
import com.calldorado.android.notifications.ReminderTask;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.util.MessageHelper;

public final class ReminderDialogCallback implements DialogHandler.ReminderCallback {
    public final CardActionHandler parent;

    public ReminderDialogCallback(CardActionHandler cardActionHandler) {
        this.parent = cardActionHandler;
    }

    @Override
    public final void onReminderCancel() {
    }

    @Override
    public final void onReminderSet(long j) {
        Logger.debug(CallerIdActivity.logTag, "millis " + String.valueOf(j));
        // The reminder uses the first phone entry (index 0) and the current search result. The
        // confirmation below is shown without waiting for the task to finish.
        new ReminderTask(this.parent.callerIdActivity, this.parent.callerIdActivity.getPhone(0).number, j, this.parent.callerIdActivity.search).execute();
        MessageHelper.showMessage(this.parent.callerIdActivity, this.parent.callerIdActivity.rootView, StringResources.getInstance(this.parent.callerIdActivity).reminderConfirmationText);
    }
}
