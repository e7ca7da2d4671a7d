package app.ads;

/**
 * A callback which handles a response.
 *
 * @param <T> The type of the response.
 */
public interface ResultCallback<T> {
    /**
     * Receives the outcome of an operation; the result may be of any type chosen by the
     * implementer.
     */
    void onResult(T result);
}
