package com.calldorado.android.ui.wic;

import android.content.Context;
import android.view.View;

/** The custom SMS dialog window that WICLayoutA can remove; the quick reply uses DialogLayout. */
public class WICCustomSmsDialog extends View {

    /**
     * A bare View that draws nothing itself.
     */
    public WICCustomSmsDialog(Context context) {
        super(context);
    }
}
