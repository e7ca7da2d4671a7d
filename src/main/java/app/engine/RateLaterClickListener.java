/*
 * Click handler that dismisses the dialog before logging a rate-later event; the constructor takes
 * the dialog before the context, unlike the sibling listeners.
 */
package app.engine;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ads2.AnalyticsLogger;

public class RateLaterClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Context context;

    public RateLaterClickListener(RatingDialogBuilder ratingDialogBuilder, Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context=context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AnalyticsLogger pl = new AnalyticsLogger();
        pl.logRateLater(context);

    }
}
