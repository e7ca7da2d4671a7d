/*
 * Click listener for one entry in a repeat-mode dialog. It passes all twelve captured values to
 * SettingsActivity.selectRepeatMode unchanged, then dismisses the dialog.
 */
package app.overlay;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovo.speakcallername.activity.SettingsActivity;

public final class RepeatModeClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final String title;
    public final int typeIndex;
    public final String subtitle;
    public final int mode;
    public final int color;
    public final RelativeLayout layoutA;
    public final RelativeLayout layoutB;
    public final RelativeLayout layoutC;
    public final TextView labelA;
    public final TextView labelB;
    public final TextView labelC;
    public final AlertDialog dialog;

    /**
     * Parameters map positionally to the fields. The three layouts and three labels reach
     * selectRepeatMode in the same A, B, C order, so swapping them at the call site changes which
     * view selectRepeatMode receives in each slot.
     */
    public RepeatModeClickListener(SettingsActivity settingsActivity, String str, int i, String str2, int i2, int i3, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, TextView textView, TextView textView2, TextView textView3, AlertDialog alertDialog) {
        this.activity = settingsActivity;
        this.title = str;
        this.typeIndex = i;
        this.subtitle = str2;
        this.mode = i2;
        this.color = i3;
        this.layoutA = relativeLayout;
        this.layoutB = relativeLayout2;
        this.layoutC = relativeLayout3;
        this.labelA = textView;
        this.labelB = textView2;
        this.labelC = textView3;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        activity.selectRepeatMode(title, typeIndex, subtitle, mode, color, layoutA, layoutB, layoutC, labelA, labelB, labelC);
        // The dialog is dismissed only after the selection is handled, so it stays open if
        // selectRepeatMode throws.
        dialog.dismiss();
    }
}
