/*
 * Runnable that, unless DialpadActivity reports its input as locked, reads the dialpad_input field
 * and passes an empty string to setDialpadText when that field's text is empty.
 */
package app.overlay;

import com.ralrovo.speakcallername.activity.DialpadActivity;
import android.widget.EditText;

import app.ui2.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class DialpadInputCheckTask implements Runnable {
    public final DialpadActivity activity;

    public DialpadInputCheckTask(DialpadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!DialpadActivity.isInputLocked(activity)) {
            EditText dialpadInput = (EditText) activity.findViewById(ViewIds.dialpad_input);
            // Throws with the name dialpad_input if findViewById found no such view, before
            // getText is reached.
            Intrinsics.checkExpressionValueIsNotNull(dialpadInput, "dialpad_input");
            if (dialpadInput.getText().toString().length() == 0) {
                activity.setDialpadText("");
            }
        }
    }
}
