/*
 * Single callback signalling that an ad has completed.
 */
package app.ads3;

public interface AdCompletionListener {
    void onAdCompleted();
}
