/*
 * Turns the SEND_RATING_REQ broadcast into a start of CalldoradoCommunicationService, using extras
 * that DebugHelper builds for "review". Other or disabled intents go to the next handler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;
import com.calldorado.android.service.CalldoradoCommunicationService;
import com.calldorado.util.DebugHelper;

public class RatingRequestHandler extends IntentHandler {

    public RatingRequestHandler(Context context) {
        super(context);
    }

    @Override
    public final void processIntent2(Intent intent) {

        if (intent.getAction().equals("com.calldorado.android.intent.SEND_RATING_REQ") && enabled) {
            Logger.log("Dsk", " processing intent ...");
            this.intent = intent;

            // The new intent carries only those extras. If starting the service fails, the error
            // is printed and swallowed, and the intent is still treated as handled.
            Intent startSendRatingIntent = new Intent();

            startSendRatingIntent.putExtras(DebugHelper.createExtras(context, "review"));

            try {
                CalldoradoCommunicationService.start(context, startSendRatingIntent, "SendRatingReqReceiver");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (this.nextHandler != null) {
                this.nextHandler.processIntent2(intent);
            }
        }


    }
}
