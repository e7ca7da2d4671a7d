/*
 * Handles the two outcomes of the rating dialog. Submitting saves the rating with empty review
 * text at once. Writing a review stores the rating on the view and opens a text dialog, whose
 * WriteReviewListener saves the rating together with the text later.
 */
package com.calldorado.android.ui;

import app.ads.StringResources;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.Dialogs.RatingListener;
import com.calldorado.android.ui.views.RatingDialogView;
import com.calldorado.util.MessageHelper;

public final class RatingDialogListener implements RatingListener {
    public final CardActionHandler parent;
    public final RatingDialogView ratingView;

    public RatingDialogListener(CardActionHandler cardActionHandler, RatingDialogView ratingDialogView) {
        this.parent = cardActionHandler;
        this.ratingView = ratingDialogView;
    }

    @Override
    public final void onRatingSubmitted(float f) {
        // The float is truncated, so a rating of 4.5 is stored as 4.
        this.ratingView.rating = (int) f;
        // A submit with no text is saved as a review event with an empty string.
        this.parent.callerIdActivity.insertReviewEvent(this.ratingView.rating, "");
        MessageHelper.showMessage(this.parent.callerIdActivity, this.parent.callerIdActivity.rootView, StringResources.getInstance(this.parent.callerIdActivity).submitConfirmationText);
        if (this.parent.callerIdActivity.manualSearch) {
            StatsReceiver.logPlainEvent(this.parent.callerIdActivity, "search_click_rate_submit");
        } else {
            StatsReceiver.logPlainEvent(this.parent.callerIdActivity, "aftercall_click_rate_submit");
        }
    }

    @Override
    public final void onWriteReview(float f) {
        // The rating must be stored before the dialog opens, because WriteReviewListener reads
        // ratingView.rating when the text comes back.
        this.ratingView.rating = (int) f;
        DialogHandler.showWriteReviewDialog(this.parent.callerIdActivity, this.parent.callerIdActivity.manualSearch, new WriteReviewListener(this));
        // A write-review tap is counted only for manual searches. No event is logged in the
        // after-call case.
        if (this.parent.callerIdActivity.manualSearch) {
            StatsReceiver.logPlainEvent(this.parent.callerIdActivity, "search_click_rate_write_review");
        }
    }
}
