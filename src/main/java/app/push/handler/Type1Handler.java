package app.push.handler;

/**
 * A "type1" push message: a plain text notification.
 */
public class Type1Handler extends PushHandler {
}
