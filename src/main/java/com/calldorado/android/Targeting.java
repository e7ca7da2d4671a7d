package com.calldorado.android;

/** Ad targeting state handed to the ad providers; cleared when an interstitial waterfall ends. */
public class Targeting {
    public Object listener;
    public Object listenerData;
    /**
     * Boxed, so setActive(null) leaves it null rather than false.
     */
    public Boolean active = Boolean.FALSE;

    public void setActive(Boolean active) {
        this.active = active;
    }
}
