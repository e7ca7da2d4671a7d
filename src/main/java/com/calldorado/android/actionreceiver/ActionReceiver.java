package com.calldorado.android.actionreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;
import com.calldorado.android.actionreceiver.chain.ActionChain;

/**
 * Receives the SDK's broadcasts and hands each to a fresh chain of intent handlers.
 */
public class ActionReceiver extends BroadcastReceiver {

    private static final String TAG = "ActionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are dropped before any chain is built.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Logger.debug(TAG, "received " + intent.getAction());
        // A new chain for each broadcast; the intent enters at its head.
        ActionChain.build(context).processIntent2(intent);
    }
}
