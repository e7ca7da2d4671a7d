/*
 * Shows the caller's name and number in a simple activity window, using the values stored on the
 * WIC controller and the colour customisation. The window can appear over the lock screen and lets
 * touches outside it reach whatever lies behind. stopReceiver is registered in onCreate and
 * unregistered in onDestroy, so a local "stop_activity" broadcast finishes the activity while it
 * is alive.
 */
package com.calldorado.android.ui.wic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calldorado.android.CalldoradoApplication;

/**
 * The in-call window as an activity, for devices where the overlay is not allowed: the caller's
 * name and number over the call screen, closed by the local broadcast "stop_activity".
 */
public class WicDialogActivity extends Activity {

    public TextView nameView;
    public TextView numberView;

    public final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        CalldoradoApplication application = CalldoradoApplication.getInstance(this);
        WICController controller = application.getWicController();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(application.getColorCustomization().getWicBgColor(false));
        int textColor = application.getColorCustomization().getWicTextAndIconColor(false);
        nameView = new TextView(this);
        nameView.setTextColor(textColor);
        nameView.setTextSize(18);
        // A null or empty callerName falls back to the call's phone number, so the first line then
        // shows the number.
        nameView.setText(TextUtils.isEmpty(controller.callerName)
                ? application.getCallInfo().getPhoneNumber() : controller.callerName);
        numberView = new TextView(this);
        numberView.setTextColor(textColor);
        // The second line shows controller.reply when set and the number otherwise, so with both
        // empty the number appears twice.
        numberView.setText(TextUtils.isEmpty(controller.reply)
                ? application.getCallInfo().getPhoneNumber() : controller.reply);
        root.addView(nameView);
        root.addView(numberView);
        setContentView(root);

        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, new IntentFilter("stop_activity"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate; without it the manager would keep
        // the destroyed activity's receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
}
