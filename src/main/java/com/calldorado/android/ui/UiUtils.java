package com.calldorado.android.ui;

import android.content.Context;

import com.calldorado.util.DeviceUtils;

/** Sizes shared by the SDK's views. */
public final class UiUtils {
    /** The side of a caller's round picture, in pixels. */
    public static int getImageSize(Context context) {
        return DeviceUtils.dpToPx(64, context);
    }
}
