/*
 * Click handler that only dismisses the dialog given at construction; showConfirmDialog attaches
 * it to the cancel button.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog $dialog;

    public DialogDismissListener(AlertDialog alertDialog) {
        this.$dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.$dialog.dismiss();
    }
}
