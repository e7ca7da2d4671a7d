/*
 * Shows a dialog with a vertical layout holding a NumberPicker limited to 0–100 and an OK button;
 * pressing OK dismisses the dialog and then passes the picker's current value to the listener.
 */
package core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A number picker (0 to 100) with an OK button that hands the picked number to the listener.
 */
public class ShowValueDialog extends Dialog {

    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }

    public final NumberPicker picker;

    public ShowValueDialog(Activity activity, final OnValueSelectedListener listener) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        picker = new NumberPicker(activity);
        picker.setMinValue(0);
        picker.setMaxValue(100);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // The value is read after dismiss(); dismissing hides the window but leaves the picker
            // and its value in place.
            dismiss();
            listener.onValueSelected(picker.getValue());
        });
        layout.addView(picker);
        layout.addView(ok);
        setContentView(layout);
    }
}
