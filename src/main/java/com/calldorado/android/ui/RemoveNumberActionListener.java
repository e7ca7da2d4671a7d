/*
 * Handles confirmation of the remove-number action. It deletes the activity's formatted number
 * from the stored number map, saves the map, and makes the given view fully opaque again.
 */
package com.calldorado.android.ui;

import android.view.View;

import com.calldorado.android.ui.Dialogs.DialogActionListener;
import com.calldorado.android.ui.wic.animation.ViewProxy;
import com.calldorado.data.NumberMapStore;

public final class RemoveNumberActionListener implements DialogActionListener {
    public final CallerIdActivity val$activity;
    public final NumberMapStore val$contactData;
    public final View val$view;

    public RemoveNumberActionListener(CallerIdActivity callerIdActivity, NumberMapStore numberMapStore, View view) {
        this.val$activity = callerIdActivity;
        this.val$contactData = numberMapStore;
        this.val$view = view;
    }

    @Override
    public final void onAction() {
        // The entry is keyed by formattedNumber, so it must match the key used when the number was
        // added.
        this.val$contactData.getNumberMap().remove(this.val$activity.formattedNumber);
        // The change is kept only after saveNumberMap is called with the updated map.
        this.val$contactData.saveNumberMap(this.val$contactData.getNumberMap());
        // The alpha is set to fully opaque, through ViewProxy when NEEDS_PROXY is set.
        if (ViewProxy.NEEDS_PROXY) {
            ViewProxy.wrap(this.val$view).setAlpha(1.0f);
        } else {
            this.val$view.setAlpha(1.0f);
        }
    }
}
