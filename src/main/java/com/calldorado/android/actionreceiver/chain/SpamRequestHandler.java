/*
 * Handles spam-request broadcasts in the intent handler chain. When the action matches and the
 * handler is enabled, it reads the screen type, number and status extras and stores a spam event
 * with a UTC timestamp in the re-engagement database. It then sends a "spam-add" bundle with the
 * number to the communication service. Any other intent goes to the next handler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.android.db.dao.EventModel;
import com.calldorado.android.db.dao.ReEngagementDatabase;
import com.calldorado.android.service.CalldoradoCommunicationService;
import com.calldorado.util.DebugHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class SpamRequestHandler extends IntentHandler {
    public SpamRequestHandler(Context ctx) {
        super(ctx);
    }


    @Override
    public final void processIntent2(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.SPAM_REQUEST") && enabled) {
            this.intent = intent;
            // Falls back to 0 when the extra is absent, and the switch below turns this value into
            // the event status.
            int Source = this.intent.getIntExtra("screen_type", 0);
            String spamNumber = null;
            String s = this.intent.getStringExtra("spam-number");
            String spamStatus = this.intent.getStringExtra("spam-status");
            spamNumber = s;

            TimeZone timezone = TimeZone.getTimeZone("UTC");

            // The formatter is a static shared by all users of EventModel, so setting UTC here
            // also changes how it formats elsewhere.
            EventModel.dateFormat.setTimeZone(timezone);

            Calendar time = Calendar.getInstance();

            Date date = time.getTime();

            String timeStamp = EventModel.dateFormat.format(date);

            // Kept for 0, 2 and any value the switch does not match, so screen_type 2 gives
            // COMPLETED.
            EventModel.Status status = EventModel.Status.COMPLETED;

            switch (Source) {
                case 1: {
                    status = EventModel.Status.SEARCH;
                    break;
                }
                case 3: {
                    status = EventModel.Status.MISSED;
                    break;
                }
                case 4: {
                    status = EventModel.Status.REDIAL;
                    break;
                }
                case 5: {
                    status = EventModel.Status.AUTOSUGGEST;
                    break;
                }
                case 6: {
                    status = EventModel.Status.UNKNOWN;
                    break;
                }
            }

            EventModel model = new EventModel(status, false, false, false, EventModel.Kind.SPAM, timeStamp, spamStatus, spamNumber);


            // The event is stored before the send, so a send that fails still leaves the record in
            // the database.
            ReEngagementDatabase.getInstance(context).insert(model);
            Bundle datBundle = DebugHelper.buildBundle(context, "spam-add");

            Intent intent1 = new Intent();
            intent1.putExtras(datBundle);
            intent1.putExtra("spam-number", spamNumber);
            // A failed send is only printed, so processIntent2 returns normally.
            try {
                CalldoradoCommunicationService.sendIntent(context, intent1, "SpamReceiver");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached for an unmatched action or a disabled handler, and the intent is dropped
            // when this is the last handler.
            if (this.nextHandler != null)
                nextHandler.processIntent2(intent);
        }
    }
}
