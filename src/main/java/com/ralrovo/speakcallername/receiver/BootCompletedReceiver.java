/*
 * On API 28 and above, starts TtsService as a foreground service whenever a broadcast arrives.
 * onReceive does not check the intent's action, and below API 28 it does nothing.
 */
package com.ralrovo.speakcallername.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralrovo.speakcallername.service.TtsService;

public final class BootCompletedReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 28) {
            Intent serviceIntent = new Intent(context, TtsService.class);
            context.startForegroundService(serviceIntent);
        }
    }
}
