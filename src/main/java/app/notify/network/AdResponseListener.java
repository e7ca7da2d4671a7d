package app.notify.network;

/**
 * Receives the reply of one engine server request, or its error, with the request type.
 */
public interface AdResponseListener {
    /**
     * AdRequest calls this on the main thread with the reply body as a String.
     */
    void onResponse(Object response, int type, boolean fromCache);

    void onError(String error, int type);
}
