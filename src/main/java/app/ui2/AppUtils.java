/*
 * Static helpers shared by UI code: a phone-number check, view visibility toggles, opening the SMS
 * composer, starting a number block through BlockNumberManager, a bottom-anchored confirm dialog,
 * and a check of whether the app holds the call-screening role or is the default dialer.
 * showConfirmDialog wires DialogOptionClickListener and DialogDismissListener to its two buttons.
 * It passes the title to the confirm handler so that handler can pick the action.
 */
package app.ui2;

import android.app.AlertDialog;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovo.speakcallername.R;

import app.blocklist.BlockNumberListener;
import app.blocklist.BlockNumberManager;
import app.common.AdRequestFactory;
import app.listener.CallActionListener;

public final class AppUtils {
    public static final boolean isPhoneNumber(String number) {
        // Uses matches(), so the whole string must fit Patterns.PHONE; a number followed by extra
        // text fails, and a null argument throws from matcher().
        return Patterns.PHONE.matcher(number).matches();
    }

    public static final void show2(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static final void sendSms(Context context, String number, String msg) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("smsto:"));
        intent.setType("vnd.android-dir/mms-sms");
        // NEW_TASK lets a non-Activity context, such as a service or receiver, start the composer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("address", number);
        intent.putExtra("sms_body", msg);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "SMS failed, please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    public static final void blockNumber(
            Context context,
            String number, BlockNumberListener
                                 blockNumberListener) {
        // The instance is used only to throw on null; the blocking itself is handed to
        // LoadHistoryTask with the listener.
        BlockNumberManager blockNumberManager = BlockNumberManager.getInstance();
        if (blockNumberManager != null) {
            new BlockNumberManager.LoadHistoryTask(context, number, blockNumberListener).execute(new Void[0]);
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * The title also serves as the action key: DialogOptionClickListener compares it with the
     * block, delete and unblock string resources, so with any other title the confirm button only
     * closes the dialog.
     */
    public static final void showConfirmDialog(Context context, LayoutInflater layoutInflater, String title, String content, String positiveButtonName, String negativeButtonName, CallActionListener callActionListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        View dialogView = layoutInflater.inflate(R.layout.custom_dialog_common, null);
        View contentView = dialogView.findViewById(R.id.txt_content);
        TextView contentText = (TextView) contentView;
        View saveView = dialogView.findViewById(R.id.btn_save);
        TextView saveButton = (TextView) saveView;
        View cancelView = dialogView.findViewById(R.id.btn_cancel);
        TextView cancelButton = (TextView) cancelView;
        View headerView = dialogView.findViewById(R.id.txt_header);
        TextView headerText = (TextView) headerView;
        contentText.setText(content);
        headerText.setText(title);
        saveButton.setText(positiveButtonName);
        cancelButton.setText(negativeButtonName);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Listeners are attached and the dialog is shown only when it has a window; otherwise the
        // method throws before anything is displayed.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            saveButton.setOnClickListener(new DialogOptionClickListener(title, context, callActionListener, dialog));
            cancelButton.setOnClickListener(new DialogDismissListener(dialog));
            dialog.show();
            return;
        }
        throw new NullPointerException();
    }

    public static final void hide(View view) {
        // GONE also frees the view's layout space, unlike INVISIBLE; show2 makes the view visible
        // again.
        view.setVisibility(View.GONE);
    }

    public static final boolean isDefaultCallScreener(Context context) {
        // On API 29 and later the answer comes from RoleManager, and the role must be both
        // available and held. Older versions count the app only when its package is the default
        // dialer package.
        if (Build.VERSION.SDK_INT >= 29) {
            RoleManager roleManager = context.getSystemService(RoleManager.class);
            if (roleManager == null) {
                throw new NullPointerException();
            } else if (!roleManager.isRoleAvailable("android.app.role.CALL_SCREENING") || !roleManager.isRoleHeld("android.app.role.CALL_SCREENING")) {
                return false;
            }
        } else {
            TelecomManager telecomManager = AdRequestFactory.getTelecomManager(context);
            if (!TextUtils.equals(telecomManager.getDefaultDialerPackage(), context.getPackageName())) {
                return false;
            }
        }
        return true;
    }
}
