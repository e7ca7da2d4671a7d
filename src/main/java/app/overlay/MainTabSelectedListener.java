/*
 * Tab listener for the main screen. Tab 0 hides the top header. Tab 1 shows the header and sets
 * the toolbar title to dash_contacts. Each tab takes its icon from the selected or the unselected
 * icon array at its own position. Selecting any tab also calls Analytics.showFullAds; unselecting
 * does not, and reselecting does nothing.
 */
package app.overlay;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.activity.MainActivity;

import app.engine.Analytics;
import app.ui2.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * For example, selecting tab 1 shows the header, sets the title and sets the icon to
     * getSelectedIcons()[1]. Positions other than 0 and 1 change no views.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            int position = tab.getPosition();
            if (position != 0) {
                if (position == 1) {
                    RelativeLayout relativeLayout = activity.topHeaderLayout;
                    if (relativeLayout != null) {
                        AppUtils.show2(relativeLayout);
                        Toolbar toolbar = activity.toolbar;
                        if (toolbar != null) {
                            toolbar.setTitle(R.string.dash_contacts);
                            // The icon arrays must have at least two entries, otherwise indexing 1
                            // throws ArrayIndexOutOfBoundsException.
                            tab.setIcon(activity.getSelectedIcons()[1]);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            } else {
                RelativeLayout relativeLayout2 = activity.topHeaderLayout;
                if (relativeLayout2 != null) {
                    AppUtils.hide(relativeLayout2);
                    tab.setIcon(activity.getSelectedIcons()[0]);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // Runs for every non-null tab, including positions beyond 1, after any header and icon
            // changes.
            Analytics.getInstance().showFullAds(activity, false);
            return;
        }
        // A null tab raises NullPointerException, and no ad call is made.
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Reselecting a tab leaves icons, header and title as they are.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Mirrors onTabSelected for positions 0 and 1 with the same header and title changes, but uses
     * the unselected icon array and makes no ad call.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            int position = tab.getPosition();
            if (position != 0) {
                if (position == 1) {
                    RelativeLayout relativeLayout = activity.topHeaderLayout;
                    if (relativeLayout != null) {
                        AppUtils.show2(relativeLayout);
                        Toolbar toolbar = activity.toolbar;
                        if (toolbar != null) {
                            toolbar.setTitle(R.string.dash_contacts);
                            tab.setIcon(activity.getUnselectedIcons()[1]);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            } else {
                RelativeLayout relativeLayout2 = activity.topHeaderLayout;
                if (relativeLayout2 != null) {
                    AppUtils.hide(relativeLayout2);
                    tab.setIcon(activity.getUnselectedIcons()[0]);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
