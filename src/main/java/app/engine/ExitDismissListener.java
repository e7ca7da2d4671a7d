/*
 * Click handler that closes a rating dialog without rating. The dismiss event is logged to
 * analytics only when the context is an ExitAdsActivity; from any other screen the dialog just
 * closes.
 */
package app.engine;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ads2.AnalyticsLogger;

import app.ui.ExitAdsActivity;

public class ExitDismissListener implements View.OnClickListener {

    public ExitDismissListener(RatingDialogBuilder builder, Context context, Dialog dialog){
        this.context =context;
        this.dialog=dialog;
    }
    public final Context context;
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        if (context instanceof ExitAdsActivity) {
            AnalyticsLogger.logEvent(context,"AN_FIREBASE_RATE_US_DISMISS_BTN");
        }
        dialog.dismiss();
    }
}
