package com.jalralin;

/**
 * Stand-in for the partner network-measurement SDK (proprietary, not served by a registry): only
 * the called members. Nothing starts it here, so it reports not initialised.
 */
public final class InsightCore {

    private static boolean initialized;

    private InsightCore() {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
