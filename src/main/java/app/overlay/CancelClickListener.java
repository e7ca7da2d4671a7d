/*
 * Button click listener that cancels the captured dialog, so any cancel listener registered on
 * that dialog also fires.
 */
package app.overlay;

import android.app.AlertDialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
