/*
 * Debug page built entirely in code. setupViews creates two action buttons, a divider and a status
 * text, fills the text through onShown, and wraps everything in a scroll view. onShown rebuilds
 * the whole text from the client config, the ad configuration's zones and the ad priority queue,
 * so calling it again refreshes the page.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdResultSet;
import com.calldorado.android.ui.debugDialogItems.DebugConfigRequests;
import com.calldorado.android.ui.debugDialogItems.waterfall.WaterfallActivity;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;

/**
 * "Ad" page: the ad zones with each profile's last request state, the ad queue, and buttons that
 * load an ad now and open the waterfall editor. Built in code.
 */
public class AdFragment extends BaseDebugFragment {
    /**
     * Set in setupViews and read later by the click listeners and by onShown.
     */
    public Context context;
    public TextView statusText;

    public static AdFragment newInstance() {
        // The page name travels as a fragment argument, so instances should come from here rather
        // than from the bare constructor.
        Bundle args = new Bundle();
        args.putString("PAGE_NAME_KEY", "Ad");
        AdFragment fragment = new AdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View setupViews(@Nullable View root) {
        // getContext() returns null while the fragment is detached, so setupViews expects to run
        // while it is attached.
        context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button loadButton = new Button(context);
        loadButton.setText("Load ad now");
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only schedules the job. The status text is not refreshed by this tap and
                // shows the change on the next onShown call.
                AdLoadingJobService.scheduleAdLoadingJob(context, "TIMER_INTENT");
            }
        });
        layout.addView(loadButton);

        Button waterfallButton = new Button(context);
        waterfallButton.setText("Edit waterfall");
        waterfallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, WaterfallActivity.class));
            }
        });
        layout.addView(waterfallButton);
        layout.addView(createDivider());

        statusText = new TextView(context);
        statusText.setTextColor(Color.BLACK);
        layout.addView(statusText);
        // Called after statusText exists, because onShown returns early while it is null. This
        // fills the text on first display.
        onShown();

        // The scroll view lets the status text grow with the number of zones, profiles and queued
        // results.
        ViewGroup scrollView = DebugConfigRequests.createScrollView(context);
        scrollView.addView(layout);
        return scrollView;
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public String getTitle() {
        return "Ad";
    }

    @Override
    public void onShown() {
        if (statusText == null) {
            return;
        }
        CalldoradoApplication application = CalldoradoApplication.getInstance(context);
        ClientConfig config = application.getClientConfig();
        // The text starts as "Waterfall status: X\nAd loading: true\n\nZones:", where X is the
        // config's waterfallStatus.
        StringBuilder text = new StringBuilder("Waterfall status: ").append(config.waterfallStatus)
                .append("\nAd loading: ").append(application.isAdLoading()).append("\n\nZones:");
        AdZoneList zones = application.getAdConfiguration().getZoneList();
        // A null zone list leaves the "Zones:" heading empty, and a zone with no profile list
        // prints its name only.
        if (zones != null) {
            for (AdZone zone : zones) {
                text.append("\n").append(zone.name);
                if (zone.adProfileList != null) {
                    for (AdProfileModel profile : zone.adProfileList) {
                        // Each profile appears on its own line, indented three spaces, as
                        // "provider adUnitId: status".
                        text.append("\n   ").append(profile.provider).append(" ").append(profile.adUnitId)
                                .append(": ").append(profile.getRequestStatus());
                    }
                }
            }
        }
        text.append("\n\nAd queue (").append(application.getAdPriorityQueue().size()).append("):");
        // Each queued result is printed through its toString, one per line, after the count.
        for (AdResultSet resultSet : application.getAdPriorityQueue()) {
            text.append("\n").append(resultSet);
        }
        statusText.setText(text.toString());
    }
}
