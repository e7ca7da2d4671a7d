package app.push.handler;

/**
 * A "type4" push message: a plain text notification.
 */
public class Type4Handler extends PushHandler {
}
