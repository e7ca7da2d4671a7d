package com.calldorado.android.ui.views;

/** What the rating dialog collected: the stars and the review text. */
public class RatingDialogView {
    /**
     * Whole stars only. The listeners truncate the dialog's float value into it, so 4.9 becomes 4.
     */
    public int rating;
    public String review;
}
