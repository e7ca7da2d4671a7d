/*
 * Receives the text from the write-review dialog and saves it as a review event, together with the
 * rating that RatingDialogListener stored earlier.
 */
package com.calldorado.android.ui;

import app.ads.StringResources;

import com.calldorado.android.ui.Dialogs.TextInputListener;
import com.calldorado.util.MessageHelper;

public final class WriteReviewListener implements TextInputListener {
    public final RatingDialogListener parent;

    public WriteReviewListener(RatingDialogListener ratingDialogListener) {
        this.parent = ratingDialogListener;
    }

    @Override
    public final void onTextEntered(String str) {
        // The text is kept on the rating view next to its rating before the event is inserted.
        this.parent.ratingView.review = str;
        this.parent.parent.callerIdActivity.insertReviewEvent(this.parent.ratingView.rating, str);
        MessageHelper.showMessage(this.parent.parent.callerIdActivity, this.parent.parent.callerIdActivity.rootView, StringResources.getInstance(this.parent.parent.callerIdActivity).submitConfirmationText);
    }
}
