/*
 * Keeps a dialog button's text colour in step with a rating bar: grey at zero, black and enabled
 * for any positive rating.
 */
package app.engine;

import android.content.Context;
import android.widget.Button;
import android.widget.RatingBar;

import com.ralrovo.speakcallername.R;

public class RatingBarColorListener implements RatingBar.OnRatingBarChangeListener {
    public final Context context;
    public final Button button;

    public RatingBarColorListener(RatingDialogBuilder ratingDialogBuilder, Button button, Context context) {
        this.button = button;
        this.context = context;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        // Reads the bar's own rating rather than the f argument; going back to zero greys the text
        // but leaves an already-enabled button enabled.
        if (ratingBar.getRating() <= 0.0f) {
            this.button.setTextColor(this.context.getResources().getColor(R.color.dark_grey));
            return;
        }
        this.button.setTextColor(this.context.getResources().getColor(android.R.color.black));
        this.button.setEnabled(true);
    }
}
