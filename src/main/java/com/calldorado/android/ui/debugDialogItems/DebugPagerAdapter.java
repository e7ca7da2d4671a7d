/*
 * Feeds six fixed debug pages to DebugActivity's ViewPager. Both getItem and getPageTitle go
 * through getOrCreateFragment, so the fragment built to supply a tab title is the same one the
 * pager later shows.
 */
package com.calldorado.android.ui.debugDialogItems;

import androidx.fragment.app.Fragment;

import app.ads.ItemList;

import com.calldorado.android.Logger;
import com.calldorado.android.ui.debugDialogItems.debugFragments.AdFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.BaseDebugFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.DebugNetworkFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.OverviewCalldoradoFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.ServerFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.SettingsDebugFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.StatsFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter used by the {@link DebugActivity}; creates the debug fragments on
 * demand and caches them by position.
 */

public class DebugPagerAdapter extends FragmentPagerAdapter {

    /**
     * Checked before building, so a position found here is never rebuilt.
     */
    public ItemList fragmentCache = new ItemList();

    public DebugPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must match cases 0 to 5 in getOrCreateFragment; DebugActivity also makes one tab per
        // page from this count.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Asking for a title creates the page's fragment if it is not cached yet.
        return getOrCreateFragment(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        return getOrCreateFragment(position);
    }

    /**
     * Returns the cached fragment for the position, otherwise builds the one that position maps
     * to.
     */
    public final BaseDebugFragment getOrCreateFragment(int position) {
        BaseDebugFragment fragment = null;

        if (fragmentCache.hasIndex(position)) {
            Logger.info("kXt", "Fragment exists, returning it");
            fragment = fragmentCache.get(position);
        } else {
            Logger.info("kXt", "Fragment does not exists, making new");

            // Position fixes the fragment type, and the tab order follows these cases.
            switch (position) {
                case 0:
                    fragment = OverviewCalldoradoFragment.newInstance();
                    break;
                case 1:
                    fragment = AdFragment.newInstance();
                    break;
                case 2:
                    fragment = ServerFragment.newInstance();
                    break;
                case 3:
                    fragment = StatsFragment.newInstance();
                    break;
                case 4:
                    fragment = SettingsDebugFragment.newInstance();
                    break;
                case 5:
                    fragment = DebugNetworkFragment.newInstance();
                    break;
                default:
                    break;
            }
            fragmentCache.add(fragment);
        }

        return fragment;
    }
}
