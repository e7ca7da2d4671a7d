package com.calldorado.android.ui;

import android.content.Context;

import com.calldorado.analytics.StatsReceiver;

/** Records a tap on an after-call card, once per card and screen. */
public class CardClickTracker {
    final java.util.HashSet<Integer> clicked = new java.util.HashSet<>();

    public void trackCardClick(Context context, int cardId) {
        // HashSet.add returns false for an id already in the set, so a repeated tap on the same
        // card logs nothing.
        if (clicked.add(cardId)) {
            StatsReceiver.logEvent(context, "aftercall_card_click_" + cardId);
        }
    }
}
