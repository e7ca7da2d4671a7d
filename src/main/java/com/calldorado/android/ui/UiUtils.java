package com.calldorado.android.ui;

import android.content.Context;

import com.calldorado.util.DeviceUtils;

/**
 * Static helpers only. The class holds no state.
 */
public class UiUtils {

    /** The side, in pixels, that contact photos are loaded at: 72 dp, the largest caller image. */
    public static int getImageSize(Context context) {
        return DeviceUtils.dpToPx(72, context);
    }
}
