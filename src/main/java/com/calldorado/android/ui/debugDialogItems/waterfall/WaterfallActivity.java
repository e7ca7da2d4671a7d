/*
 * Opens a pager with one ZoneFragment per ad zone from the app's AdContainer and saves edits back
 * to that container. onCreate copies the zone list and gives each page its zone's own
 * AdProfileList together with one shared listener. On any change, that listener passes a fresh
 * copy of the whole working list to setAdZones. Because the pages edit the profile lists held
 * inside the working zones, each saved copy already carries the changes from every page.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ad.AdContainer;
import com.calldorado.android.ui.debugDialogItems.waterfall.fragment_zones.ZoneFragment;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;

/**
 * The waterfall editor: one page per ad zone, whose provider order can be changed; every change is
 * saved to the ad zone store.
 */
public class WaterfallActivity extends AppCompatActivity {

    /** Told with a zone's whole profile list after it changed. */
    public interface AdProfileListener {
        /**
         * The saving listener in this activity ignores the list passed here and saves all zones
         * instead.
         */
        void onAdProfilesChanged(AdProfileList adProfileList);
    }

    public ViewPager viewPager;
    public AdZoneList zones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AdContainer adContainer = CalldoradoApplication.getInstance(this).getAdConfiguration();
        // setAdZones empties the list it replaces, so the editor works on its own list and saves copies.
        zones = new AdZoneList();
        // A missing zone list leaves the pager with no pages.
        if (adContainer.getZoneList() != null) {
            zones.addAll(adContainer.getZoneList());
        }
        final AdProfileListener saveListener = new AdProfileListener() {
            @Override
            public void onAdProfilesChanged(AdProfileList adProfileList) {
                // The copy holds the same AdZone objects as the working list, so profile edits
                // made through the pages are included in it.
                AdZoneList saved = new AdZoneList();
                saved.addAll(zones);
                adContainer.setAdZones(saved);
            }
        };
        viewPager = new ViewPager(this);
        // FragmentPagerAdapter tags its fragments with the container's id, so the pager needs a
        // unique id set before the adapter is attached.
        viewPager.setId(android.view.View.generateViewId());
        // With this behaviour only the visible page is resumed, and neighbouring pages stay
        // started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                AdZone zone = zones.get(position);
                // An empty list is created and stored in the zone, so the fragment edits the same
                // list object that later gets saved.
                if (zone.adProfileList == null) {
                    zone.adProfileList = new AdProfileList();
                }
                ZoneFragment fragment = ZoneFragment.newInstance();
                fragment.adZone = zone;
                fragment.adProfiles = zone.adProfileList;
                fragment.adProfileListener = saveListener;
                return fragment;
            }

            @Override
            public int getCount() {
                return zones.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return zones.get(position).name;
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }
}
