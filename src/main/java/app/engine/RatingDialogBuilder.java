package app.engine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.ralrovo.speakcallername.R;

import app.ads2.AnalyticsLogger;
import app.utils.DeviceInfo;

/**
 * The rate dialog (stars enable "rate", which opens the store page) and the update dialog of the
 * launch and exit prompts, the exit screen and the notification deep links.
 */
public class RatingDialogBuilder {

    public void showRateDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_rate_us);
        Button rate = (Button) dialog.findViewById(R.id.btn_rate);
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setOnRatingBarChangeListener(new RatingBarColorListener(this, rate, activity));
        // The dismiss, later and close listeners each hold this builder, the dialog and the
        // activity.
        rate.setOnClickListener(new DialogDismissListener(this, dialog, activity));
        dialog.findViewById(R.id.btn_rate_later).setOnClickListener(new RateLaterClickListener(this, dialog, activity));
        dialog.findViewById(R.id.btn_rate_close).setOnClickListener(new RatingDialogDismissListener(this, activity, dialog));
        dialog.show();
    }

    /** The installed version, as the config's latest version gives it. */
    public String getAppVersion(Context context) {
        return DeviceInfo.getAppVersion(context);
    }

    /** A forced update cannot be put off: the dialog has no "later" and stays until "update". */
    public void showUpdateDialog(final Activity activity, final String url, boolean force) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_app_update);
        // The back key and outside taps close the dialog only when the update is optional.
        dialog.setCancelable(!force);
        View later = dialog.findViewById(R.id.btn_update_later);
        later.setVisibility(force ? View.GONE : View.VISIBLE);
        // Wired even when the button is hidden, so it only ever fires for an optional update.
        later.setOnClickListener(new RatingDialogLaterListener(this, activity, dialog));
        dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no update URL, the update goes through AnalyticsLogger.openAppUpdate. Any
                // other URL is opened as an ACTION_VIEW intent.
                if (url == null || url.isEmpty()) {
                    new AnalyticsLogger().openAppUpdate(activity);
                } else {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        // Neither branch dismisses the dialog, so a forced update stays on screen after "update"
        // is tapped.
        dialog.show();
    }
}
