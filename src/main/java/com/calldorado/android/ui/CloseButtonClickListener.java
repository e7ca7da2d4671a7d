/*
 * Forwards each click on the view it is set on to the activity's static onClickAction, passing the
 * owning activity.
 */
package com.calldorado.android.ui;

import android.view.View;

public final class CloseButtonClickListener implements View.OnClickListener {

    public final CallerIdActivity this$0;

    public CloseButtonClickListener(CallerIdActivity activity) {
        this$0 = activity;
    }

    @Override
    public final void onClick(View v) {
        CallerIdActivity.onClickAction(this$0);
    }
}
