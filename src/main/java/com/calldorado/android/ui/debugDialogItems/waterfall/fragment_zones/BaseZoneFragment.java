/*
 * Builds the zone screen's view: inflates the layout, wires the add button to
 * AddProviderClickListener, and sets up a RecyclerView over the fragment's adProfiles with
 * drag-to-reorder. It works only when the instance is a ZoneFragment, because it casts itself and
 * stores every view and helper in that subclass's public fields. The adapter gets a
 * ZoneTouchCallback, which forwards drag starts to the ItemTouchHelper created at the end of this
 * method.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall.fragment_zones;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.R;
import com.calldorado.android.ui.debugDialogItems.waterfall.ItemTouchCallback;
import com.calldorado.android.ui.debugDialogItems.waterfall.RecyclerListAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

public abstract class BaseZoneFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.cdo_fragment_zone, container, false);
        // Cast through Object to reach the subclass fields; an instance of any other subclass
        // throws ClassCastException here.
        ZoneFragment zoneFragment = (ZoneFragment)(Object)this;
        zoneFragment.recyclerView = (RecyclerView) view.findViewById(R.id.content_waterfall_rc_view);
        zoneFragment.addButton = (FloatingActionButton) view.findViewById(R.id.fab);
        zoneFragment.addButton.setEnabled(true);

        // Both listed states map to the same orange, so the button looks the same when enabled and
        // when pressed.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled}, // enabled
                new int[] {android.R.attr.state_pressed}
        };

        int[] colors = new int[] {
                ContextCompat.getColor(zoneFragment.getContext(), R.color.cdo_orange),
                zoneFragment.getContext().getColor(R.color.cdo_orange)
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);


        zoneFragment.addButton.setBackgroundTintList(colorStateList);
        zoneFragment.addButton.setOnClickListener(new AddProviderClickListener(zoneFragment));


        // The adapter starts from the fragment's adProfiles object; AddProviderClickListener later
        // appends to that object and assigns it to the adapter again.
        zoneFragment.recyclerAdapter = new RecyclerListAdapter(zoneFragment.getContext(), zoneFragment.adProfiles, new ZoneTouchCallback(zoneFragment), 0);
        zoneFragment.recyclerView.setHasFixedSize(true);
        zoneFragment.recyclerView.setAdapter(zoneFragment.recyclerAdapter);
        zoneFragment.recyclerView.setLayoutManager(new LinearLayoutManager(zoneFragment.getContext()));

        // ItemTouchCallback applies moves to the adapter; the helper is kept on the fragment so
        // ZoneTouchCallback.onStartDrag can reach it.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(zoneFragment.recyclerAdapter);
        zoneFragment.touchHelper = new ItemTouchHelper(itemTouchCallback);
        zoneFragment.touchHelper.attachToRecyclerView(zoneFragment.recyclerView);

        return view;
    }


}
