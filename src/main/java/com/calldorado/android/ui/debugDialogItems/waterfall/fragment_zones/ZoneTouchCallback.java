/*
 * Forwards drag-start requests from list rows to the zone fragment's ItemTouchHelper, read at call
 * time, since BaseZoneFragment creates it after this callback.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall.fragment_zones;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.ui.debugDialogItems.waterfall.DragStartListener;

public final class ZoneTouchCallback implements DragStartListener {

    public final ZoneFragment fragment;

    public ZoneTouchCallback(ZoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        fragment.touchHelper.startDrag(viewHolder);
    }
}
