/*
 * Runnable that sets PermissionActivity's scroll view offset to the bottom coordinate of
 * rl_notification, which is measured relative to that layout's parent.
 */
package app.overlay;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ralrovo.speakcallername.activity.PermissionActivity;

import app.ui2.ViewIds;

public final class ScrollToNotificationTask implements Runnable {
    public final PermissionActivity activity;

    public ScrollToNotificationTask(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScrollView scrollView = (ScrollView) activity.findCachedView(ViewIds.scrollview_id);
        RelativeLayout relativeLayout = (RelativeLayout) activity.findCachedView(ViewIds.rl_notification);
        // Before layout has run, getBottom returns 0 and no scroll happens. With a bottom of 840
        // the view scrolls to y = 840. A missing view raises NullPointerException.
        scrollView.scrollTo(0, relativeLayout.getBottom());
    }
}
