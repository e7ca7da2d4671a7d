package app.push.handler;

/**
 * A "type5" push message: a plain text notification.
 */
public class Type5Handler extends PushHandler {
}
