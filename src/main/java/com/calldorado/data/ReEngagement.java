package com.calldorado.data;

/** A re-engagement offer shown as a card on the after-call screen. */
public class ReEngagement {
    public enum Type { DYNAMIC_BANNER, DYNAMIC_TEXT, STATIC_BANNER, STATIC_TEXT }

    public Type type;
    /** The deep link the host app opens with. */
    public String prefixPath;
}
