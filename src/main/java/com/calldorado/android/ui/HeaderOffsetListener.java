/*
 * Runs the caller screen's collapsing-header effects from the app bar's scroll offset. Each offset
 * change becomes a collapse fraction f, and fixed thresholds on f toggle views, start visibility
 * animations and move the action bar and icon layouts. Flags on the activity remember the current
 * state, so each transition fires once per crossing instead of on every scroll event. The
 * background gradient is updated on every call.
 */
package com.calldorado.android.ui;

import android.view.View;

import com.calldorado.util.DeviceUtils;
import com.google.android.material.appbar.AppBarLayout;

public final class HeaderOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final CallerIdActivity this$0;

    public HeaderOffsetListener(CallerIdActivity activity) {
        this$0 = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example: offset -240 with a total scroll range of 400 gives f = 0.6, so the carousel
        // container shows and the f >= 0.1 branch runs.
        float f = ((float) Math.abs(verticalOffset)) / ((float) appBarLayout.getTotalScrollRange());
        // While adjustOnLoad is set, none of the visibility or translation changes run; only the
        // gradient update at the end does.
        if (!this$0.adjustOnLoad) {
            if (f >= 0.5f) {
                this$0.carouselContainer.setVisibility(View.VISIBLE);
            } else {
                this$0.carouselContainer.setVisibility(View.GONE);
            }
            // Hiding at 0.08 but showing again only below 0.01 leaves a gap, so small jitter near
            // one value does not restart the call-log animation; isAutoSwipe records which state
            // was applied last.
            if (f >= 0.08f && this$0.isAutoSwipe) {
                CallerIdActivity.animateVisibility(this$0.callLogLayout, 150, View.INVISIBLE);
                this$0.isAutoSwipe = false;
            } else if (f < 0.01f && !this$0.isAutoSwipe) {
                CallerIdActivity.animateVisibility(this$0.callLogLayout, 400, View.VISIBLE);
                this$0.isAutoSwipe = true;
            }
            if (f >= 0.1f) {
                // The swap to the carousel, with content, news and app logo hidden, runs once when
                // f crosses 0.1, because isDialogShowing is cleared here and set again only in the
                // else branch.
                if (this$0.isDialogShowing) {
                    CallerIdActivity.animateVisibility(this$0.contentContainer, 400, View.INVISIBLE);
                    CallerIdActivity.animateVisibility(this$0.newsLayout, 400, View.INVISIBLE);
                    this$0.carouselLayout.setVisibility(View.VISIBLE);
                    CallerIdActivity.animateVisibility(this$0.carouselLayout, 400, View.VISIBLE);
                    CallerIdActivity.animateVisibility(this$0.appLogo, 50, View.INVISIBLE);
                    this$0.isDialogShowing = false;
                }
                // Translations use the activity's touchStartY, dragOffset and velocityY; they
                // apply at 0.11 and are undone only below 0.09, and isInForeground keeps this from
                // repeating while f stays in between.
                if (f >= 0.11f && !this$0.isInForeground) {
                    this$0.actionBarLayout.animate().translationY(this$0.touchStartY);
                    this$0.appIconLayout.animate().translationY(this$0.dragOffset);
                    this$0.actionBarLayout.animate().translationX(this$0.velocityY);
                    this$0.isInForeground = true;
                }
            } else {
                if (!this$0.isDialogShowing) {
                    CallerIdActivity.animateVisibility(this$0.contentContainer, 400, View.VISIBLE);
                    CallerIdActivity.animateVisibility(this$0.newsLayout, 400, View.VISIBLE);
                    this$0.carouselLayout.setVisibility(View.INVISIBLE);
                    CallerIdActivity.animateVisibility(this$0.carouselLayout, 400, View.INVISIBLE);
                    this$0.carouselLayout.clearAnimation();
                    this$0.isDialogShowing = true;
                    CallerIdActivity.animateVisibility(this$0.appLogo, 600, View.VISIBLE);
                }
                if (f < 0.09f && this$0.isInForeground) {
                    // Moves the action bar and icon layouts back to 0 dp, undoing the translations
                    // applied above 0.11.
                    this$0.actionBarLayout.animate().translationX(DeviceUtils.dpToPx(0, this$0));
                    this$0.actionBarLayout.animate().translationY(DeviceUtils.dpToPx(0, this$0));
                    this$0.appIconLayout.animate().translationY(DeviceUtils.dpToPx(0, this$0));
                    this$0.isInForeground = false;
                }
            }
        }
        this$0.updateBackgroundGradient(f);
    }
}
