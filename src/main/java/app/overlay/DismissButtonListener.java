/*
 * Click listener that dismisses the captured dialog without calling any cancel listener, whatever
 * view it is attached to.
 */
package app.overlay;

import android.app.AlertDialog;
import android.view.View;

public final class DismissButtonListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissButtonListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
