package com.calldorado.android;

/**
 * Keeps the display priority of the SDK's in-call notification (NIC) that the server config sets.
 */
public final class NicController {
    public int displayPrio;

    public void onDisplayPrioChanged(ClientConfig clientConfig) {
        // Each call replaces displayPrio with the config's current value.
        displayPrio = clientConfig.getNicDisplayPrio();
        Logger.info("NicController", "display prio " + displayPrio);
    }
}
