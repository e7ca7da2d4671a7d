/*
 * Marks the moment the aftercall ad container first finishes a layout pass: it logs a millisecond
 * timestamp such as 14:03:07:250, sets the client config's aftercall-ad-loaded flag and logs an
 * investigation key through DeviceUtils.
 */
package com.calldorado.android.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.calldorado.android.Logger;
import com.calldorado.util.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class AdRenderedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CallerIdActivity this$0;

    public final ViewGroup val$adContainer;

    public AdRenderedLayoutListener(CallerIdActivity activity, ViewGroup viewGroup) {
        this$0 = activity;
        val$adContainer = viewGroup;
    }

    @Override
    public final void onGlobalLayout() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault());
        StringBuilder sb = new StringBuilder();
        sb.append("onGlobalLayout: adview view is rendered timestamp = ");
        sb.append(sdf.format(Long.valueOf(System.currentTimeMillis())));
        Logger.debug(CallerIdActivity.TAG, sb.toString());
        this$0.clientConfig.setAftercallAdLoaded(true);
        DeviceUtils.logInvestigationKey(this$0, "INVESTIGATION_KEY_AFTERCALL_AD_RENDERED");
        // Unregistering from the container's observer right away means later layout passes neither
        // set the flag again nor log again.
        val$adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
