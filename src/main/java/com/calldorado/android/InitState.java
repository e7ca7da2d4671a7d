package com.calldorado.android;

/**
 * When the SDK's init finished in this process (0 until then).
 */
public class InitState {

    private static final InitState INSTANCE = new InitState();

    /**
     * Stays 0 until init finishes; each new process starts again at 0.
     */
    public long initTime;

    public static InitState getInstance() {
        return INSTANCE;
    }

    public long getInitTime() {
        return initTime;
    }
}
