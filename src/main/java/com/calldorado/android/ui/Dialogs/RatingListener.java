package com.calldorado.android.ui.Dialogs;

/** Receives the stars chosen in the rating dialog. */
public interface RatingListener {
    void onRatingSubmitted(float rating);

    /**
     * The stars chosen when the button is tapped, whole numbers from 0 to 5.
     */
    void onWriteReview(float rating);
}
