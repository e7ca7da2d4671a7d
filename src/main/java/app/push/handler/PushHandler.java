/*
 * Posts a push message as a notification whose tap opens the launch action inside this package,
 * with click_type and click_value as extras. Every message uses the same notification id and the
 * same pending-intent request code. A new message therefore replaces the one on screen, and
 * FLAG_UPDATE_CURRENT puts its extras into the existing pending intent. Subclasses change only the
 * style hook.
 */
package app.push.handler;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.ralrovo.speakcallername.R;

import app.push.PushMessage;
import app.settings2.AdConstants;

/**
 * Posts a push message as a notification on the "default" channel; its tap sends the message's
 * click_type and click_value to the launch action (app.ui.MapperActivity).
 */
public class PushHandler {
    public static final int NOTIFICATION_ID = 1001;

    public void handle(Context context, PushMessage message) {
        Intent intent = new Intent(AdConstants.launchAction).setPackage(context.getPackageName())
                .putExtra("click_type", message.clickType)
                .putExtra("click_value", message.clickValue);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // On Android 8 and later, the "default" channel must already exist, or the notification is
        // not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default")
                .setSmallIcon(R.drawable.status_app_icon)
                .setContentTitle(message.title)
                .setContentText(message.message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Called after the base fields are set, so a subclass style is applied on top of them.
        style(builder, message);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** The notification's style: plain text here. */
    public void style(NotificationCompat.Builder builder, PushMessage message) {
    }
}
