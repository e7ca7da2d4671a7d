/*
 * Shows one zone's ad profiles as numbered text rows and edits the list it was given in place.
 * Rows are plain TextViews made in onCreateViewHolder. onBindViewHolder labels each row and
 * reports a touch-down to the DragStartListener. onItemMove and onItemDismiss, called by
 * ItemTouchCallback, swap or remove entries in the shared AdProfileList and then notify the
 * RecyclerView, so every holder of that list sees the new order.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;

import java.util.Collections;

/**
 * The rows of one zone's waterfall: one provider profile each, in waterfall order. A touch on a row
 * starts its drag; moves and swipes change the list itself.
 */
public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ProfileViewHolder> {
    public final Context context;
    public AdProfileList profiles;
    public final DragStartListener dragStartListener;
    public final int mode;

    public RecyclerListAdapter(Context context, AdProfileList profiles, DragStartListener dragStartListener, int mode) {
        this.context = context;
        this.profiles = profiles;
        this.dragStartListener = dragStartListener;
        this.mode = mode;
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // The padding is in raw pixels, while setTextSize(16) is in scaled sp.
        row.setPadding(32, 32, 32, 32);
        row.setTextSize(16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ProfileViewHolder(row);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ProfileViewHolder holder, int position) {
        AdProfileModel profile = profiles.get(position);
        // Numbering is 1-based: position 0 with provider "p" and unit "u1" reads "1. p u1".
        holder.text.setText((position + 1) + ". " + profile.provider + " " + profile.adUnitId);
        holder.text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragStartListener.onStartDrag(holder);
                }
                // Returning false does not consume the touch, so the row's other handling still
                // gets it; the listener starts the drag.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return profiles == null ? 0 : profiles.size();
    }

    public void onItemMove(int from, int to) {
        // When the helper reports a drag as neighbouring steps, such as 0→1 and then 1→2, the
        // swaps carry the dragged profile to index 2 and shift the ones it passed up by one.
        Collections.swap(profiles, from, to);
        notifyItemMoved(from, to);
    }

    public void onItemDismiss(int position) {
        // The profile is removed by index from the shared list itself, so the deletion is part of
        // what the waterfall editor later saves.
        profiles.remove(position);
        notifyItemRemoved(position);
    }

    public static class ProfileViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ProfileViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
