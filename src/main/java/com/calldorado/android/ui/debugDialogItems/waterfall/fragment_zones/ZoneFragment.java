/*
 * Holds the state of one waterfall zone screen in public fields that BaseZoneFragment fills during
 * view creation and that AddProviderClickListener and ZoneTouchCallback read and update.
 * adProfiles, adZone and adProfileListener are not set in this class, so a caller assigns them
 * after newInstance; adZone and adProfiles are used as soon as the add button is tapped.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall.fragment_zones;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.ui.debugDialogItems.waterfall.RecyclerListAdapter;
import com.calldorado.android.ui.debugDialogItems.waterfall.WaterfallActivity;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdZone;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.recyclerview.widget.ItemTouchHelper;

public class ZoneFragment extends BaseZoneFragment {

    public static final String TAG = ZoneFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public FloatingActionButton addButton;
    public ItemTouchHelper touchHelper;
    public RecyclerListAdapter recyclerAdapter;
    public AdProfileList adProfiles;
    public AdZone adZone;
    public WaterfallActivity.AdProfileListener adProfileListener;


    /**
     * Creates the fragment with an empty argument bundle; no zone data travels through the
     * arguments.
     */
    public static ZoneFragment newInstance() {
        Bundle bundle = new Bundle();
        ZoneFragment fragment = new ZoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String toString() {
        return "ZoneFragment{" +
                "recyclerView=" + recyclerView +
                ", touchHelper=" + touchHelper +
                ", recyclerAdapter=" + recyclerAdapter +
                ", adProfileListForZone=" + adProfiles +
                ", adZone=" + adZone +
                ", adProfileListener=" + adProfileListener +
                '}';
    }
}
