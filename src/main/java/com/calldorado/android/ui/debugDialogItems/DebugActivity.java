/*
 * Builds its whole screen in code: a ViewPager filled by DebugPagerAdapter, placed in a white
 * full-size RelativeLayout, under an action bar switched to tab mode. Tabs and pages drive each
 * other, and each page change also calls onShown on that page's fragment. Intent extras can open a
 * given tab and toast a provider network error.
 */
package com.calldorado.android.ui.debugDialogItems;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Debug screen that shows the debug fragments in a ViewPager, with one action bar tab per page.
 */
public class DebugActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public DebugPagerAdapter pagerAdapter;
    public ActionBar actionBar;

    public static boolean debugMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        viewPager = new ViewPager(this);
        // FragmentPagerAdapter names and finds its fragments by the container's id, so the pager
        // built in code needs one.
        viewPager.setId(View.generateViewId());
        pagerAdapter = new DebugPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // A swipe selects the matching tab and tells the fragment it is now shown.
                actionBar.setSelectedNavigationItem(i);
                pagerAdapter.getOrCreateFragment(i).onShown();
            }
        });

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowTitleEnabled(false);

        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                // A tab tap moves the pager, which fires onPageSelected when the page actually
                // changes.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };

        // One tab per page, titled by the adapter; getting each title builds that page's fragment.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            actionBar.addTab(
                    actionBar.newTab()
                            .setText(pagerAdapter.getPageTitle(i))
                            .setTabListener(tabListener)
            );
        }

        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        relativeLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.addView(viewPager);
        setContentView(relativeLayout);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Checks if we're coming from a deeplink

        if (getIntent() != null && viewPager != null) {
            if (getIntent().hasExtra("DEEPLINK_TAB_KEY")) {
                // ViewPager clamps the index to the page range.
                viewPager.setCurrentItem(getIntent().getIntExtra("DEEPLINK_TAB_KEY", 0));
            }
            // The toast needs both the provider name and the timestamp; either one alone shows
            // nothing.
            if (getIntent().hasExtra("DEEPLINK_PROVIDER_FAIL_KEY") &&
                    getIntent().hasExtra("DEEPLINK_TIMESTAMP_KEY")) {

                // The timestamp is epoch milliseconds, shown as hours and minutes in the device's
                // default time zone, for example Network error from X at 14:05.
                DateFormat df = new SimpleDateFormat("HH:mm");
                String time = df.format(getIntent().getLongExtra("DEEPLINK_TIMESTAMP_KEY", 0));

                String msgText = "Network error from " + getIntent().getStringExtra("DEEPLINK_PROVIDER_FAIL_KEY") + " at " + time;

                Toast.makeText(this, msgText, Toast.LENGTH_LONG).show();
            }
        }
    }
}
