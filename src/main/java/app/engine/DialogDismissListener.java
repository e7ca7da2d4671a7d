/*
 * Click handler for a rating dialog button that closes the dialog first and then opens the rate
 * prompt through AnalyticsLogger on the stored context.
 */
package app.engine;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ads2.AnalyticsLogger;

public class DialogDismissListener implements View.OnClickListener {

    public DialogDismissListener(RatingDialogBuilder builder, Dialog dialog, Context context){
        this.dialog=dialog;
        this.context=context;
    }

    public final Dialog dialog;
    public final Context context;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new AnalyticsLogger().showRatePrompt(context);
    }
}
