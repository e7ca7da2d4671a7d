/*
 * A broadcast receiver whose only effect is to log one info line each time it receives a
 * broadcast; it keeps no state.
 */
package com.calldorado.android.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;

public class OverlayNotificationDismissedReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.info("OverlayNotificationDism", "onReceive: DISMISSED");
  }

}
