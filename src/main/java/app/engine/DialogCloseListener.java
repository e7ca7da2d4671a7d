/*
 * Click handler for a rating dialog button. It dismisses the dialog, then calls
 * AnalyticsLogger.showRatePrompt with the context given at construction, so the prompt follows the
 * closed dialog.
 */
package app.engine;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ads2.AnalyticsLogger;

public class DialogCloseListener implements View.OnClickListener {

    public DialogCloseListener(RatingDialogBuilder builder, Dialog dialog, Context context){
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
