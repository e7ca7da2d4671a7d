/*
 * Stores a re-engagement client described by a broadcast's extras. Unlike the enabled checks seen
 * elsewhere, this handler has none. It first deletes any row whose _id equals the client name. It
 * then inserts the new client when the client has a name and at least one of url, message or
 * image, so a broadcast carrying only a name acts as a removal. An intent with this action but no
 * extras is forwarded down the chain.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.calldorado.android.Logger;
import com.calldorado.android.db.dao.ReEngagementClient;
import com.calldorado.android.db.dao.ReEngagementDatabase;

import java.util.Date;

public class ReEngagementHandler extends IntentHandler {

    public ReEngagementHandler(Context context) {
        super(context);
    }

    @Override
    public final void processIntent2(Intent intent) {
        // If the intent match the BroadcastReceiver implement the code action.
        if (intent.getAction().equals("com.calldorado.android.intent.DYNAMIC_RE_ENGAGEMENT")) {
            Logger.log("L", " processing intent ...");
            this.intent = intent;
            Logger.log("L", "Intent package: " + intent.getPackage());
            if (intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                String name = bundle.getString("name");
                String url = bundle.getString("url");
                String message = bundle.getString("message");
                // A missing image_id, start_date or end_date reads as 0.
                int imageId = bundle.getInt("image_id", 0);
                long start = bundle.getLong("start_date");
                long end = bundle.getLong("end_date");
                byte[] imageBytes = bundle.getByteArray("image");

                Date[] dates = new Date[2];
                imageId = imageId != 0 ? imageId : 0;
                // The dates are only used when both of them are given.
                if (start != 0L && end != 0L) {
                    dates[0] = new Date(start);
                    dates[1] = new Date(end);
                }
                // Null url and message become empty strings, so the isEmpty checks below cannot
                // throw; an empty image array becomes null.
                url = url == null ? "" : url;
                message = message == null ? "" : message;
                imageBytes = (imageBytes != null && imageBytes.length > 0 ? imageBytes : null);

                Context context0 = context.getApplicationContext();

                // Both dates stay null unless both timestamps were non-zero.
                ReEngagementClient client = new ReEngagementClient(name, url, message,
                        imageBytes, imageId,
                        dates[0], dates[1]);
                ReEngagementDatabase storage = ReEngagementDatabase.getInstance(context0.getApplicationContext());
                String clientName = client.name;
                // The delete runs in its own transaction. endTransaction in finally commits only
                // if setTransactionSuccessful was reached, and rolls back otherwise.
                try {
                    storage.database.beginTransaction();
                    storage.table.database.delete("re_engagement_client", "_id=?", new String[]{clientName});
                    storage.database.setTransactionSuccessful();
                } catch (SQLException e) {
                    e.printStackTrace();
                    Logger.log("Bo",
                            "Error while removing re-engagement client with name ".concat(String.valueOf(clientName)));
                } finally {
                    storage.database.endTransaction();
                }
                // Insert rule: a name plus a non-empty url, a non-empty message, or image bytes.
                if (name != null && (!url.isEmpty() || !message.isEmpty() || imageBytes != null)) {
                    // Deletion and insertion are separate transactions, so a failed insert leaves
                    // the old client already removed.
                    ReEngagementDatabase insertStorage = ReEngagementDatabase.getInstance(context0.getApplicationContext());
                    Logger.log("Bo", "INSERTING_RE_ENGAGEMENT_CLIENT:" + client.toString());
                    try {
                        insertStorage.database.beginTransaction();
                        insertStorage.table.insert(client);
                        insertStorage.database.setTransactionSuccessful();
                    } catch (SQLException e) {
                        e.printStackTrace();
                        Logger.error("Bo",
                                "Error inserting re-engagement from client (transaction rolled back)", e);
                    } finally {
                        SQLiteDatabase database = insertStorage.database;
                        if (database != null) {
                            database.endTransaction();
                        }
                    }
                }

                // The from extra is only logged.
                String from = bundle.getString("from");
                Logger.d("L", "Comes from " + from);
            } else {
                if (this.nextHandler != null) {
                    this.nextHandler.processIntent2(intent);
                }
            }
        } else {
            if (this.nextHandler != null) {
                this.nextHandler.processIntent2(intent);
            }
        }
    }

}
