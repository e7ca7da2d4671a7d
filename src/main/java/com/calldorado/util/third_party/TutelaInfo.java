package com.calldorado.util.third_party;

/**
 * The version of the Tutela partner SDK shown on the debug overview. That SDK is not in this
 * build (ThirdPartyLibraries is left out), so there is no version to show.
 */
public final class TutelaInfo {
    /**
     * This is display text, not a version number.
     */
    public static final String version = "not included";

    private TutelaInfo() {
    }
}
