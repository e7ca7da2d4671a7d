/*
 * Opens a new mail in the user's mail app, through a mailto intent.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the mail app with a new message. */
public final class CallHelper {
    /**
     * SENDTO with a mailto URI and a percent-encoded address is handled only by mail apps.
     * NEW_TASK allows starting from a non-activity context. With no mail app installed, the
     * exception is printed and nothing opens.
     */
    public static void sendEmail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(to)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
