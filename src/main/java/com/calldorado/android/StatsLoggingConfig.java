package com.calldorado.android;

import java.util.Arrays;
import java.util.List;

/**
 * The statistics features the server switched on: a comma separated list such as "phonestate,wic".
 */
public class StatsLoggingConfig {

    public final List<String> enabledFeatures;

    public StatsLoggingConfig(String features) {
        // "phonestate , wic" gives [phonestate, wic]. The list is fixed-size, and "" gives [""].
        enabledFeatures = Arrays.asList(features.split("\\s*,\\s*"));
    }
}
