package com.calldorado.android.ui.debugDialogItems.waterfall;

import androidx.recyclerview.widget.RecyclerView;

/** Told when a row's drag starts, so the touch helper can move it. */
public interface DragStartListener {
    /**
     * The adapter calls this on ACTION_DOWN on a row, before any movement.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
