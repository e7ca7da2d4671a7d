package app.notify.ads;

/**
 * Position of a native ad waterfall: how many providers have failed so far.
 */
public class EngineState {
    /**
     * Starts at 0, before any provider has failed.
     */
    public int failCount;
}
