/*
 * Receives the SCRAPPING_COMM_END broadcast and stores its Search in the client config. It does
 * this only when the sender clid extra equals this client's clid; results from other clients are
 * ignored. It has no enabled check, and intents with other actions go to the next handler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;
import com.calldorado.data.Search;

public class SearchResultHandler extends IntentHandler {


    public SearchResultHandler(Context context) {
        super(context);
    }

    @Override
    public final void processIntent2(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.SCRAPPING_COMM_END")) {
            Logger.log("Cb", " processing intent ...");
            this.intent = intent;
            String senderClid = null;



            try {
                // A failure reading the extra is logged and leaves senderClid null, which skips
                // the result.
                senderClid = intent.getStringExtra("senderClidInit");
            } catch (Exception e) {
                Logger.log("Cb", "No senderPid - old client");
            }
            if (senderClid != null && senderClid.equals(application.getClientConfig().getClid())) {
                String errors = intent.getStringExtra("errorString");
                final Search search = (Search) intent.getSerializableExtra("search");
                Logger.log(
                        "Cb",
                        "search = " + search + ": errors = "
                                + errors);

                // The write is serialized through the monitor of the shared static lock.
                // isHeldByCurrentThread reports the lock object's own state, not this monitor.
                synchronized (SearchResultHandler.lock) {
                    Logger.log("Cb", "Lock held by processSearch: " + lock.isHeldByCurrentThread());
                    // A null Search is ignored, and the errors extra is only logged.
                    if (search != null) {
                        application.getClientConfig().setSearch(search, "Cb");
                    }
                }
            }
        } else {
            if (this.nextHandler != null) {
                this.nextHandler.processIntent2(intent);
            }
        }
    }
}
