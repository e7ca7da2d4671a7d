/*
 * Updates a rate button as the user moves a rating bar. A rating of zero greys the button text but
 * leaves its enabled state alone; any positive rating turns the text black and enables the button,
 * and nothing here disables it again. The value is read from the bar itself, not the rating
 * argument.
 */
package app.engine;

import android.content.Context;
import android.widget.Button;
import android.widget.RatingBar;

import com.ralrovo.speakcallername.R;

public class RatingDarkListener implements RatingBar.OnRatingBarChangeListener {

    public RatingDarkListener(RatingDialogBuilder builder, Button rate, Context context) {
        this.button =rate;
        this.context = context;
    }
    public final Button button;
    public final Context context;

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if(ratingBar.getRating()<=0.0f){
            button.setTextColor(context.getResources().getColor(R.color.dark_grey));
        }else {
            button.setTextColor(context.getResources().getColor(android.R.color.black));
            button.setEnabled(true);
        }
    }
}
