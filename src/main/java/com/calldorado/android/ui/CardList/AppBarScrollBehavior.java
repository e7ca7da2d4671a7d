package com.calldorado.android.ui.CardList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;

/**
 * An AppBarLayout behavior that stops a fling in the scrolling target once the app bar has reached
 * its top or bottom edge.
 */
public class AppBarScrollBehavior extends AppBarLayout.Behavior {

    public AppBarScrollBehavior() {
    }

    public AppBarScrollBehavior(Context context, AttributeSet att) {
        super(context, att);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        // Runs after super, so the superclass handles the pre-scroll first and the edge check only
        // adds the stop.
        handleFlingAtEdge(dy, appBarLayout, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Uses the unconsumed distance, which is the part left over after the bar has moved.
        handleFlingAtEdge(dyUnconsumed, appBarLayout, target, type);
    }

    public final void handleFlingAtEdge(int dy, AppBarLayout appBarLayout, View target, int type) {

        // Only non-touch (fling) scrolling is stopped at the edges.
        if (type == 1) {

            // getTopAndBottomOffset() is the bar's current offset: 0 when fully expanded, and -getTotalScrollRange()
            // when fully collapsed. For example, with a range of 200, the bar is collapsed at
            // -200.
            int touchingTheTop = getTopAndBottomOffset();

            // Scrolling up while the app bar is fully expanded.
            if (dy < 0 && touchingTheTop == 0) {
                // Passes type 1 again, so only the fling-driven nested scroll is stopped.
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
            // Scrolling down while the app bar is fully collapsed.
            else if (dy > 0 && touchingTheTop == -appBarLayout.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
