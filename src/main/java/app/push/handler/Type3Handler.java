package app.push.handler;

/**
 * A "type3" push message: a plain text notification.
 */
public class Type3Handler extends PushHandler {
}
