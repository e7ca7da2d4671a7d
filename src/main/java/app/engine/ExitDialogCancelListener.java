/*
 * Click handler that records the click through a fresh AnalyticsLogger's logDialogClick, then
 * dismisses the dialog, whatever kind of context it holds; the builder argument is ignored.
 */
package app.engine;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ads2.AnalyticsLogger;

public class ExitDialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Context context;

    public ExitDialogCancelListener(RatingDialogBuilder ratingDialogBuilder, Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AnalyticsLogger al = new AnalyticsLogger();
        al.logDialogClick(context);
        dialog.dismiss();

    }
}
