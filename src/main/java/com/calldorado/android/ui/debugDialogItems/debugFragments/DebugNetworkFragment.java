/*
 * Shows the network entries recorded by DebugConfigRequests as a scrolling list in the debug
 * dialog, with the view built in code instead of from a layout. setupViews creates the
 * RecyclerView and an adapter filled from loadNetworkList, and onShown reloads the entries into
 * that same adapter, so the page picks up events recorded after it was built.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.NetworkDebugAdapter;

import com.calldorado.android.ui.debugDialogItems.DebugConfigRequests;

/** "Network" page: the network events the ad loading recorded, oldest first. Built in code. */
public class DebugNetworkFragment extends BaseDebugFragment {
    public NetworkDebugAdapter adapter;

    public static DebugNetworkFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("PAGE_NAME_KEY", "Network");
        DebugNetworkFragment fragment = new DebugNetworkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View setupViews(@Nullable View root) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is kept in a field so onShown can swap in fresh entries without building a
        // new list view.
        adapter = new NetworkDebugAdapter(getContext(), DebugConfigRequests.loadNetworkList(getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public int getLayoutId() {
        // No layout resource is used; setupViews builds the whole view in code.
        return -1;
    }

    @Override
    public String getTitle() {
        return "Network";
    }

    @Override
    public void onShown() {
        // The adapter stays null until setupViews has run, and this check skips the reload before
        // then.
        if (adapter != null) {
            adapter.setEntries(DebugConfigRequests.loadNetworkList(getContext()));
        }
    }
}
