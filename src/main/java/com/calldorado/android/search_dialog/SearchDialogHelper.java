/*
 * Sends ACTION_CLOSE as a broadcast limited to the own package, so only receivers inside this app
 * can react to it and close the search dialog.
 */
package com.calldorado.android.search_dialog;

import android.content.Context;
import android.content.Intent;

/** Closes the manual-search dialog when another screen takes over. */
public final class SearchDialogHelper {
    public static final String ACTION_CLOSE = "com.calldorado.android.intent.CLOSE_SEARCH_DIALOG";

    public static void closeSearchDialog(Context context) {
        Intent intent = new Intent(ACTION_CLOSE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
