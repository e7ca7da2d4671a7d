package com.calldorado.android;

/**
 * Told when the network comes back.
 */
public interface NetworkStateListener {
    /**
     * This is the listener's one callback; the flag is whatever the caller passes.
     */
    void onNetworkRestored(boolean networkRestored);
}
