/*
 * Handles taps on a zone screen's add button by showing a list dialog of provider names and
 * appending the chosen one to the zone's ad profiles. The list comes from one of two string
 * arrays, chosen by whether the zone name contains "interstitial" in any letter case. On a pick,
 * the new profile is added to the fragment's adProfiles list. That same list object is then
 * assigned to the recycler adapter and the zone, and passed to the optional listener. The dialog
 * closes and a snackbar names the item even when no adapter exists yet.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall.fragment_zones;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calldorado.android.R;
import com.calldorado.android.Logger;
import com.calldorado.data.AdProfileModel;
import com.google.android.material.snackbar.Snackbar;

public class AddProviderClickListener implements View.OnClickListener {

    /**
     * Zone screen whose list, adapter, zone and listener this click handler reads and updates.
     */
    public final ZoneFragment fragment;

    public AddProviderClickListener(ZoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {

        String[] items = null;

        // The match ignores case, so a zone named "MainInterstitial" also gets the interstitial
        // item list.
        if (fragment.adZone.name.toLowerCase().contains("interstitial")) {
            items = fragment.getResources().getStringArray(R.array.interstitial_items);
        } else {
            items = fragment.getResources().getStringArray(R.array.default_items);
        }

        // Final copy so the item click callback indexes the same array the adapter shows; the
        // tapped position maps straight into it.
        final String[] finalItems = items;
        AlertDialog dialogBuilder = new AlertDialog.Builder(fragment.getContext()).create();
        LayoutInflater inflater = fragment.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.cdo_list, null);

        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("Add provider");

        final ListView listView = (ListView) dialogView.findViewById(R.id.listView1);
        ArrayAdapter adapter = new ArrayAdapter(fragment.getContext(), android.R.layout.simple_list_item_1, finalItems);
        listView.setAdapter(adapter);

        final Dialog finalDialogBuilder = dialogBuilder;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // While no adapter exists, nothing is added; the pick only closes the dialog and
                // shows the snackbar.
                if (fragment.recyclerAdapter != null) {

                    if (fragment.adZone.name.toLowerCase().contains("interstitial")) {
                        AdProfileModel model = new AdProfileModel(finalItems[position]);
                        // Interstitial zones tag the new profile with the INTERSTITIAL size; other
                        // zones leave adSize as the constructor set it.
                        model.adSize  = "INTERSTITIAL";

                        fragment.adProfiles.add(model);
                    } else {
                        fragment.adProfiles.add(new AdProfileModel(finalItems[position]));
                    }
                    // The adapter and the zone are given the same list object that was just
                    // appended to, and notifyDataSetChanged redraws every row to show it.
                    fragment.recyclerAdapter.profiles = fragment.adProfiles;
                    fragment.recyclerAdapter.notifyDataSetChanged();
                    fragment.adZone.adProfileList = fragment.adProfiles;
                    if (fragment.adProfileListener != null) {

                        fragment.adProfileListener.onAdProfilesChanged(fragment.adZone.adProfileList);
                    }
                    Logger.log(ZoneFragment.TAG, "" + fragment.adZone.toString());
                }
                finalDialogBuilder.dismiss();

                // view is the tapped add button, used here as the snackbar's anchor.
                Snackbar.make(view, finalItems[position] + " added", Snackbar.LENGTH_SHORT).show();
            }
        });


        dialogBuilder.show();
    }

}
