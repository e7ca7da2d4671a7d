/*
 * Handles the confirm button of the dialog built by AppUtils.showConfirmDialog. It picks a
 * CallActionListener callback by comparing the dialog title with string resources, then dismisses
 * the dialog.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralrovo.speakcallername.R;

import app.listener.CallActionListener;

public final class DialogOptionClickListener implements View.OnClickListener {
    public final Context $context;
    public final AlertDialog $dialog;
    public final String $text;
    public final CallActionListener $callActionsListener;

    public DialogOptionClickListener(String text, Context context, CallActionListener callActionsListener, AlertDialog dialog) {
        this.$text = text;
        this.$context = context;
        this.$callActionsListener = callActionsListener;
        this.$dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Matching is by exact text, so the title must equal block_contact, delete_this_contact or
        // unblock_contact as resolved in the current locale. Block calls onReject, delete calls
        // onDisconnect, unblock calls onAnswer, and any other title only closes the dialog.
        if (TextUtils.equals(this.$text, this.$context.getResources().getString(R.string.block_contact))) {
            this.$callActionsListener.onReject();
        } else if (TextUtils.equals(this.$text, this.$context.getResources().getString(R.string.delete_this_contact))) {
            this.$callActionsListener.onDisconnect();
        } else if (TextUtils.equals(this.$text, this.$context.getResources().getString(R.string.unblock_contact))) {
            this.$callActionsListener.onAnswer();
        }
        // Dismissal runs after every branch, including when no title matched.
        this.$dialog.dismiss();
    }
}
