package com.calldorado.android;

/**
 * Feature switches of the SDK's screens. The overlay guide shows its card in mode 1.
 */
public class FeatureConfig {

    private static final FeatureConfig INSTANCE = new FeatureConfig();

    /**
     * Starts at 1, so the overlay guide shows its card until this changes.
     */
    public long overlayGuideMode = 1L;

    public static FeatureConfig getInstance() {
        return INSTANCE;
    }

    public long getOverlayGuideMode() {
        return overlayGuideMode;
    }
}
