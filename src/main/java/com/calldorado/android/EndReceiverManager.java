package com.calldorado.android;

import android.content.Context;

/**
 * Decides whether this app is the one that shows the after-call screen: the main package of the
 * screen priority list, or this app while no list names one.
 */
public final class EndReceiverManager {
    public boolean isEndReceiver = true;

    public void update(Context context, String reason) {
        String mainPackage = CalldoradoApplication.getInstance(context).getClientConfig().mainPackage;
        // A null main package means no list names one, so this app shows the screen; otherwise
        // only the named package does.
        isEndReceiver = mainPackage == null || mainPackage.equals(context.getPackageName());
        Logger.info("EndReceiverManager", reason + ": end receiver " + isEndReceiver);
    }
}
