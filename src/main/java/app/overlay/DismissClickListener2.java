/*
 * Click listener that dismisses the captured dialog and does nothing else; no cancel listener is
 * notified.
 */
package app.overlay;

import android.app.AlertDialog;
import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
