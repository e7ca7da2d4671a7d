package com.calldorado.android.ui;

import android.view.View;

public final class CallerIdActivity$10 implements View.OnClickListener {
    public final CallerIdActivity callerIdActivity;

    public CallerIdActivity$10(CallerIdActivity callerIdActivity) {
        this.callerIdActivity = callerIdActivity;
    }

    @Override
    public final void onClick(View view) {
        this.callerIdActivity.isScrollEnabled = false;
        this.callerIdActivity.requestOverlay();
    }
}
