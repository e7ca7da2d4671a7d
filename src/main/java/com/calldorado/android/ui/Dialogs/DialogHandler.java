/*
 * Static helpers that build each after-call dialog in code, show it at once, and pass the user's
 * choice to the listener given for that dialog. Nothing is kept between calls. Every method
 * creates fresh views, and the button lambdas capture those views, so values are read when a
 * button is tapped, not when the dialog is built.
 */
package com.calldorado.android.ui.Dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;

/**
 * The after-call screen's dialogs: reminder, rating, help-us-identify and write-review, and the
 * browser for a link.
 */
public final class DialogHandler {

    /** Reminder delays offered, in minutes. */
    static final int[] REMINDER_MINUTES = {5, 15, 30, 60};

    public interface ReminderCallback {
        void onReminderCancel();

        void onReminderSet(long millis);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity throws without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A list of delays; the chosen one is handed on in milliseconds. */
    public static void showDialog(Context context, final ReminderCallback callback) {
        String[] labels = new String[REMINDER_MINUTES.length];
        for (int i = 0; i < labels.length; i++) {
            // Labels follow the array order, so the tapped index maps straight back to its delay:
            // tapping the second item hands on 15 * 60000 = 900000 ms.
            labels[i] = REMINDER_MINUTES[i] + " min";
        }
        // Backing out or touching outside closes the dialog without calling either callback, since
        // no cancel listener is set.
        new AlertDialog.Builder(context)
                .setTitle("Remind me")
                .setItems(labels, (dialog, which) -> callback.onReminderSet(REMINDER_MINUTES[which] * 60000L))
                .setNegativeButton("Cancel", (dialog, which) -> callback.onReminderCancel())
                .show();
    }

    public static void showDialog(Context context, final RatingListener listener) {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // With a step of 1, the rating read back is a whole number of stars from 0 to 5.
        ratingBar.setStepSize(1f);
        new AlertDialog.Builder(context)
                .setTitle("Rate")
                .setView(ratingBar)
                .setPositiveButton("Submit", (dialog, which) -> listener.onRatingSubmitted(ratingBar.getRating()))
                .setNeutralButton("Write review", (dialog, which) -> listener.onWriteReview(ratingBar.getRating()))
                .show();
    }

    /** The dialog stays open until the listener dismisses it. */
    public static void showHelpUsImproveDialog(Context context, boolean manualSearch, final NameInputListener listener) {
        final EditText input = new EditText(context);
        input.setHint("Name");
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Help us identify")
                .setView(input)
                .setPositiveButton("Submit", null)
                .create();
        // The positive button exists only after show(). Replacing its click listener here stops
        // the built-in dismiss, so the listener must close the dialog itself.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> listener.onNameEntered(dialog, input.getText().toString()));
    }

    public static void showWriteReviewDialog(Context context, boolean manualSearch, final TextInputListener listener) {
        final EditText input = new EditText(context);
        input.setHint("Review");
        new AlertDialog.Builder(context)
                .setTitle("Write review")
                .setView(input)
                .setPositiveButton("Submit", (dialog, which) -> listener.onTextEntered(input.getText().toString()))
                .show();
    }
}
