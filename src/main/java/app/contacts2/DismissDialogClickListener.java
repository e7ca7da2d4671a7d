/*
 * When tapped, it closes the dialog it was given and does nothing else, serving as a cancel
 * action.
 */
package app.contacts2;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogClickListener implements android.view.View.OnClickListener {
  public final AlertDialog dialog;

  public DismissDialogClickListener(AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
