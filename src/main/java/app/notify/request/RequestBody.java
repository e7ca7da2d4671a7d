package app.notify.request;

/**
 * Body of an engine server request; the request itself adds the device and request parameters.
 */
public class RequestBody {
}
