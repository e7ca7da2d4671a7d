/*
 * Links RecyclerView's ItemTouchHelper to RecyclerListAdapter. Vertical drags call onItemMove with
 * the source and target positions, and a horizontal swipe in either direction calls onItemDismiss.
 * Long-press dragging is off, so a drag begins only when it is started explicitly, for example
 * from the adapter's touch-down through DragStartListener.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drags rows up and down to reorder the waterfall; a sideways swipe removes a profile. */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    public final RecyclerListAdapter adapter;

    public ItemTouchCallback(RecyclerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The first flag set allows dragging up and down, and the second allows swiping toward
        // start or end.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper that the move was applied, so it keeps the dragged row
        // at its new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
