/*
 * Dismisses its dialog on click and, only when the context is an ExitAdsActivity, logs the rate-us
 * dismiss event first; the RatingDialogBuilder parameter isn't stored.
 */
package app.engine;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ads2.AnalyticsLogger;
import app.ui.ExitAdsActivity;

public class RatingDialogDismissListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    public RatingDialogDismissListener(RatingDialogBuilder ratingDialogBuilder, Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (context instanceof ExitAdsActivity) {
            AnalyticsLogger.logEvent(context, "AN_FIREBASE_RATE_US_DISMISS_BTN");
        }

        // Reached for every context type.
        dialog.dismiss();
    }
}
