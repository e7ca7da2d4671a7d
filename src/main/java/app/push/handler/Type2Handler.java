package app.push.handler;

import androidx.core.app.NotificationCompat;

import app.push.PushMessage;

/**
 * A "type2" push message: a notification that expands to the whole message.
 */
public class Type2Handler extends PushHandler {
    @Override
    public void style(NotificationCompat.Builder builder, PushMessage message) {
        // When expanded it shows the whole message. When collapsed it keeps the one-line content
        // text.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message.message));
    }
}
