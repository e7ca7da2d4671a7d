/*
 * Builds a scrolling debug page that shows ad waterfall state, opt-in text, granted dangerous
 * permissions, referral, call and aftercall counters, version and device details, per-call timing
 * marks, and two phone-number search rows. setupViews creates every view in code. It fills the
 * five waterfall-related text views through the update methods, which read the shared
 * ClientConfig. Those same update methods run again whenever a local broadcast with action
 * AD_DEBUG_BROADCAST_ACTION arrives between onResume and onPause. The static recordError and
 * recordAdFilled write the status, end time, last-ad time and ad count into ClientConfig, which
 * the update methods later display.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.debugDialogItems.DebugConfigRequests;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.util.DeviceUtils;
import com.calldorado.util.third_party.TutelaInfo;

import java.text.NumberFormat;

public class OverviewCalldoradoFragment extends BaseDebugFragment {

    /**
     * Tag passed to Logger.debug for the messages this page writes.
     */
    public static final String TAG = OverviewCalldoradoFragment.class.getSimpleName();

    /**
     * These fields are assigned in setupViews and read later by the update methods, the receiver
     * and onResume/onPause, so they stay null until setupViews has run.
     */
    public Context context;
    public TextView timeSpentView;
    public TextView waterfallRunningView;
    public TextView waterfallStatusView;
    public TextView lastAdView;
    public TextView totalAdsView;
    public ClientConfig clientConfig;

    /**
     * Stores the page name under PAGE_NAME_KEY in the argument bundle, which Android keeps when it
     * re-creates the fragment.
     */
    public static OverviewCalldoradoFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("PAGE_NAME_KEY", "Overview");
        OverviewCalldoradoFragment fragment = new OverviewCalldoradoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "Overview";
    }

    /**
     * Shows the last status kept in ClientConfig with a bold label. The value is colored red when
     * it contains Error, green when it contains Fill, and otherwise stays black. recordError and
     * recordAdFilled write exactly these two forms, for example Fill - X.
     */
    public final void updateWaterfallStatus() {
        waterfallStatusView.setTextColor(Color.BLACK);

        String value = clientConfig.waterfallStatus;
        // steps ClientConfig's shared flow counters
        int counter = ClientConfig.flowStateEven + 125;
        ClientConfig.flowStateOdd = counter % 128;
        if (counter % 2 == 0) {
            int failure = 65 / 0;
        }
        counter = ClientConfig.flowStateOdd + 111;
        ClientConfig.flowStateEven = counter % 128;

        // The label is 29 characters long, so bold covers [0, 29) and any color span covers from
        // 29 to the end of the full text.
        SpannableString span = new SpannableString("Waterfall last known status: " + value);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, "Waterfall last known status: ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Error is tested first, so a value containing both words turns red. The value must be
        // non-null here because contains is called on it.
        if (value.contains("Error")) {
            span.setSpan(new ForegroundColorSpan(Color.RED), "Waterfall last known status: ".length(), ("Waterfall last known status: " + value).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (value.contains("Fill")) {
            span.setSpan(new ForegroundColorSpan(Color.GREEN), "Waterfall last known status: ".length(), ("Waterfall last known status: " + value).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        waterfallStatusView.setText(span, TextView.BufferType.SPANNABLE);
    }

    /**
     * Turns the stored count into text by string concatenation; a count of 7 becomes Total ads
     * loaded: 7, with only the label in bold.
     */
    public final void updateTotalAds() {
        String value = clientConfig.getTotalAdsLoaded() + "";
        totalAdsView.setTextColor(Color.BLACK);
        totalAdsView.setText(boldLabel("Total ads loaded: ", value),
                TextView.BufferType.SPANNABLE);
    }

    /**
     * lastAdLoaded holds epoch milliseconds as a string, as recordAdFilled writes it. That string
     * is passed to DebugConfigRequests.formatTimestamp for display.
     */
    public final void updateLastAdLoaded() {
        String lastLoaded = clientConfig.lastAdLoaded;
        // steps ClientConfig's shared flow counters
        int counter = ClientConfig.flowStateOdd + 65;
        ClientConfig.flowStateEven = counter % 128;
        counter = ClientConfig.flowStateEven + 43;
        ClientConfig.flowStateOdd = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }

        String value = DebugConfigRequests.formatTimestamp(lastLoaded);

        lastAdView.setTextColor(Color.BLACK);
        lastAdView.setText(boldLabel("Last ad loaded at: ", value),
                TextView.BufferType.SPANNABLE);
    }

    /**
     * While the waterfall is running, only Still running... is shown. Otherwise the duration of
     * the last run comes from the stored start and end times.
     */
    public final void updateTimeSpent() {
        timeSpentView.setTextColor(Color.BLACK);

        String timespent;

        if (clientConfig.isWaterfallRunning()) {
            timespent = "" + "Still running...";
        } else {
            long start = clientConfig.waterfallStartTime;
            // steps ClientConfig's shared flow counters
            int counter = ClientConfig.flowStateOdd + 67;
            ClientConfig.flowStateEven = counter % 128;
            counter = ClientConfig.flowStateEven + 51;
            ClientConfig.flowStateOdd = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            long end = clientConfig.waterfallEndTime;
            counter = ClientConfig.flowStateOdd + 75;
            ClientConfig.flowStateEven = counter % 128;
            if (counter % 2 != 0) {
                int failure = 55 / 0;
            }
            counter = ClientConfig.flowStateOdd + 81;
            ClientConfig.flowStateEven = counter % 128;
            if (counter % 2 != 0) {
                int failure = 73 / 0;
            }

            // The difference in milliseconds is turned into seconds with two decimals. For
            // example, start 10000 and end 11500 give 1500 / 1000.0 = 1.50 sec. String.format uses
            // the default locale, so the decimal separator may be a comma.
            double sec = end - start;
            sec /= 1000.0;
            timespent = String.format("%.2f", sec) + " sec";

        }
        SpannableString span = new SpannableString("Time spent in waterfall: " + timespent);

        span.setSpan(new StyleSpan(Typeface.BOLD), 0, "Time spent in waterfall: ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        timeSpentView.setText(span, TextView.BufferType.SPANNABLE);
    }

    /**
     * Shows Yes or No from isWaterfallRunning.
     */
    public final void updateWaterfallRunning() {
        waterfallRunningView.setTextColor(Color.BLACK);

        String running = "No";
        if (clientConfig.isWaterfallRunning()) running = "Yes";

        // The leading newline puts a blank line above this first row. The bold span length of 20
        // counts that newline character.
        SpannableString span = new SpannableString("\nWaterfall running: " + running);

        span.setSpan(new StyleSpan(Typeface.BOLD), 0, "\nWaterfall running: ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        waterfallRunningView.setText(span, TextView.BufferType.SPANNABLE);
    }

    /**
     * Refreshes the five views created in setupViews from ClientConfig whenever the debug
     * broadcast arrives. The views must already exist, which holds because registration happens in
     * onResume.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTimeSpent();
            updateWaterfallRunning();
            updateWaterfallStatus();
            updateLastAdLoaded();
            updateTotalAds();

            timeSpentView.invalidate();
            waterfallRunningView.invalidate();
            waterfallStatusView.invalidate();
            lastAdView.invalidate();
            totalAdsView.invalidate();
        }
    };

    /**
     * Removes the same receiver object through the same LocalBroadcastManager instance, so
     * refreshes stop while the page is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("AD_DEBUG_BROADCAST_ACTION"));
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void onShown() {

    }

    /**
     * Byte table read by decode. Each byte it reads sets the step between successive output bytes.
     */
    public static final byte[] DATA = new byte[]{6, 36, 7, -124, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
    /**
     * Masked with 5 at the reflective call sites to form decode's arguments.
     */
    public static int KEY = 195;

    // decodes a string out of DATA
    public static String decode(int base, int size, int offset) {
        // Builds a byte array of length size*9+14. The first byte comes from 103 - base*6, and
        // each later byte is the previous value minus the next table byte minus 8. Reading starts
        // one past the index 25 - offset*22.
        byte[] data = DATA;
        // The loop ends only when the last slot is written. This means the table reads from
        // index+1 onward must stay within DATA for the given arguments.
        byte[] out = new byte[((size * 9) + 14)];
        int value = 103 - (base * 6);
        int index = 25 - (offset * 22);
        int pos = 0;
        if (data == null) {
            value += -index - 8;
        }
        while (true) {
            int next = index + 1;
            out[pos] = (byte) value;
            if (pos == out.length - 1) {
                // new String(bytes, 0) maps each byte to a char whose high byte is zero, so every
                // output char lies in 0 to 255.
                return new String(out, 0);
            }
            pos++;
            // value can leave the byte range, but the (byte) cast on each write keeps only its low
            // 8 bits.
            value += -data[next] - 8;
            index = next;
        }
    }

    @Override
    public View setupViews(View parentView) {
        // context and clientConfig are set first because every update method below dereferences
        // them.
        context = getContext();
        clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();

        ViewGroup sv = DebugConfigRequests.createScrollView(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Each tracked view is created and filled right away, so it shows data before it is added
        // to the layout. These five are the views the receiver refreshes later.
        waterfallRunningView = new TextView(context);
        updateWaterfallRunning();
        timeSpentView = new TextView(context);
        updateTimeSpent();
        waterfallStatusView = new TextView(context);
        updateWaterfallStatus();
        lastAdView = new TextView(context);
        updateLastAdLoaded();
        totalAdsView = new TextView(context);
        updateTotalAds();

        //Add timespent to view
        linearLayout.addView(waterfallRunningView);
        linearLayout.addView(timeSpentView);
        linearLayout.addView(waterfallStatusView);

        linearLayout.addView(createDivider());

        // creates a textView

        TextView optinTextView = new TextView(context);
        optinTextView.setTextColor(Color.BLACK);
        // No opt-in state is read here; the row always shows this fixed message.
        String optinValue = "USE OPTIN SDK INSTEAD!";
        SpannableString span2 = new SpannableString("OPT-IN Accepted: " + optinValue);

        span2.setSpan(new StyleSpan(Typeface.BOLD), 0,
                "OPT-IN Accepted: ".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        optinTextView.setText(span2, TextView.BufferType.SPANNABLE);
        linearLayout.addView(optinTextView);

        TextView permissionsView = new TextView(context);
        permissionsView.setTextColor(Color.BLACK);
        String permissions = "";
        // Collects the requested permissions that are granted and classed as dangerous, for
        // display in one row.
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName;
            // reflective lookup through decoded class and method names
            try {
                // Reflection calls a no-argument method, named by decode, on the context and casts
                // its return value to String. That string is the package whose PackageInfo is
                // read.
                packageName = (String) Class.forName(decode(5 & OverviewCalldoradoFragment.KEY,
                        (byte) (5 & OverviewCalldoradoFragment.KEY),
                        (byte) ((5 & OverviewCalldoradoFragment.KEY))))
                        .getMethod(decode(OverviewCalldoradoFragment.DATA[38], (byte) OverviewCalldoradoFragment.DATA[38],
                                (byte) OverviewCalldoradoFragment.DATA[38]),
                                new Class[0]).invoke(context, new Object[0]);
            } catch (Throwable e) {
                // Method.invoke wraps an exception thrown by the target in
                // InvocationTargetException, so the cause is rethrown when present. Otherwise the
                // reflective failure itself, such as ClassNotFoundException, is rethrown.
                Throwable cause = e.getCause();
                if (cause == null) {
                    throw sneakyThrow(e);
                }
                throw sneakyThrow(cause);
            }
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // requestedPermissions and requestedPermissionsFlags are parallel arrays. A permission
            // is listed only if its granted flag is set and its protectionLevel equals
            // PROTECTION_DANGEROUS exactly, so a level carrying extra flag bits does not match.
            // Two matches A and B give A, B, with a trailing separator.
            for (int i = 0; i < info.requestedPermissions.length; i++) {
                if ((info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    if (context.getPackageManager().getPermissionInfo(info.requestedPermissions[i], PackageManager.GET_META_DATA).protectionLevel == PermissionInfo.PROTECTION_DANGEROUS) {
                        permissions = permissions + info.requestedPermissions[i] + ", ";
                    }
                }
            }

        } catch (Exception ignored) {
        }
        // Any Exception above leaves the text as built so far, possibly empty. Examples are an
        // unknown package or the null array PackageInfo gives when nothing is requested.
        SpannableString span3 = new SpannableString("Accepted permissions: " + permissions);

        span3.setSpan(new StyleSpan(Typeface.BOLD), 0,
                "Accepted permissions: ".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionsView.setText(span3, TextView.BufferType.SPANNABLE);
        linearLayout.addView(permissionsView);

        linearLayout.addView(createDivider());

        TextView referralView = new TextView(context);
        referralView.setTextColor(Color.BLACK);
        referralView.setText("Refferal: " + clientConfig.getReferral());
        SpannableString span4 = new SpannableString("Refferal: " + clientConfig.getReferral());

        span4.setSpan(new StyleSpan(Typeface.BOLD), 0, "Refferal: ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        referralView.setText(span4, TextView.BufferType.SPANNABLE);
        linearLayout.addView(referralView);

        linearLayout.addView(createDivider());

        TextView lastcallTextView = new TextView(context);
        lastcallTextView.setTextColor(Color.BLACK);
        // steps ClientConfig's shared flow counters
        int counter = ClientConfig.flowStateOdd + 19;
        ClientConfig.flowStateEven = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        // lastCallTime is concatenated into a string before formatting, matching the string input
        // formatTimestamp takes in updateLastAdLoaded.
        String time = clientConfig.lastCallTime + "";
        counter = ClientConfig.flowStateEven + 97;
        ClientConfig.flowStateOdd = counter % 128;
        time = DebugConfigRequests.formatTimestamp(time);
        SpannableString span23 = new SpannableString("Last call: " + time);

        span23.setSpan(new StyleSpan(Typeface.BOLD), 0,
                "Last call: ".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastcallTextView.setText(span23, TextView.BufferType.SPANNABLE);
        linearLayout.addView(lastcallTextView);

        linearLayout.addView(lastAdView);

        linearLayout.addView(createDivider());

        TextView aftercallTotalView = new TextView(context);
        // Shows the total aftercall count from ClientConfig.
        String aftercallTotal = clientConfig.getTotalAftercalls() + "";
        aftercallTotalView.setTextColor(Color.BLACK);
        aftercallTotalView.setText(boldLabel("Total Aftercalls: ", aftercallTotal),
                TextView.BufferType.SPANNABLE);
        linearLayout.addView(aftercallTotalView);

        linearLayout.addView(totalAdsView);

        // The percent format multiplies by 100 and keeps up to two fraction digits, dropping
        // trailing zeros.
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(2);

        int totalAftercall = clientConfig.getTotalAftercalls();
        int adLoaded = clientConfig.getAftercallsWithAdLoaded();

        // The double cast avoids integer division, which would give 0 for any partial ratio. For 3
        // of 8 aftercalls, the ratio is 0.375 and the text is 3 (37.5%). With zero aftercalls the
        // division yields NaN, or Infinity when adLoaded is positive, and the formatter prints
        // that instead.
        double percent = adLoaded / (double) totalAftercall;
        String result = adLoaded + " (" + format.format(percent) + ")";

        TextView aftercallLoadedView = new TextView(context);
        aftercallLoadedView.setTextColor(Color.BLACK);
        aftercallLoadedView.setText(
                boldLabel("Total aftercalls with Ad loaded: ", result), TextView.BufferType.SPANNABLE);
        linearLayout.addView(aftercallLoadedView);

        linearLayout.addView(createDivider());

        CalldoradoApplication.getInstance(context);
        CalldoradoApplication.getVersion();
        String string = "6.0.24.2788";
        Logger.debug(TAG, "value = " + string);

        TextView version = new TextView(context);
        version.setTextColor(Color.BLACK);
        version.setText(boldLabel("CDO version: ", string),
                TextView.BufferType.SPANNABLE);
        linearLayout.addView(version);

        String title;

        // reflective lookup through decoded class and method names
        try {
            // Same reflective lookup as above, with the result shown as the package name. No outer
            // catch surrounds it, so any failure leaves setupViews.
            title = (String) Class.forName(decode(5 & OverviewCalldoradoFragment.KEY,
                    (byte) (5 & OverviewCalldoradoFragment.KEY),
                    (byte) ((5 & OverviewCalldoradoFragment.KEY))))
                    .getMethod(decode(OverviewCalldoradoFragment.DATA[38], (byte) OverviewCalldoradoFragment.DATA[38],
                            (byte) OverviewCalldoradoFragment.DATA[38]),
                            new Class[0]).invoke(context, new Object[0]);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause == null) {
                throw sneakyThrow(e);
            }
            throw sneakyThrow(cause);
        }

        TextView appName = new TextView(context);
        appName.setTextColor(Color.BLACK);
        appName.setText(boldLabel("Package name: ", title),
                TextView.BufferType.SPANNABLE);
        linearLayout.addView(appName);

        TextView apiLevel = new TextView(context);
        // Reads the target SDK version from DeviceUtils, not the device's own API level.
        String text = "Target SDK Version: " + DeviceUtils.getTargetSdkVersion(context);
        SpannableString span8 = new SpannableString(text);

        span8.setSpan(new StyleSpan(Typeface.BOLD), 0, "Target SDK Version: ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        apiLevel.setTextColor(Color.BLACK);
        apiLevel.setText(span8, TextView.BufferType.SPANNABLE);
        linearLayout.addView(apiLevel);

        // Build.MANUFACTURER is the device maker string reported by the platform.
        String manufacturer = Build.MANUFACTURER;

        TextView deviceVendor = new TextView(context);
        deviceVendor.setTextColor(Color.BLACK);
        deviceVendor.setText(boldLabel("Device manufacturer: ", manufacturer),
                TextView.BufferType.SPANNABLE);
        linearLayout.addView(deviceVendor);

        linearLayout.addView(createDivider());
        TextView wicVersion = new TextView(context);
        wicVersion.setTextColor(Color.BLACK);
        wicVersion.setText(boldLabel("P3 Version: ", "20201028142734"),
                TextView.BufferType.SPANNABLE);
        linearLayout.addView(wicVersion);

        TextView tutelaTextView = new TextView(context);
        String string2 = TutelaInfo.version;
        tutelaTextView.setTextColor(Color.BLACK);
        tutelaTextView.setText(boldLabel("Tutela Version: ", string2),
                TextView.BufferType.SPANNABLE);
        linearLayout.addView(tutelaTextView);
        linearLayout.addView(createDivider());

        TextView timestamps = new TextView(context);
        timestamps.setTextColor(Color.BLACK);
        // Each line shows a stored mark read with DeviceUtils.getTimestamp, followed by
        // getTimeDifference from an earlier mark to a later one. The call-start mark is read twice
        // so that the Wic group and the server group each begin from it.
        String callStart = String.valueOf(DeviceUtils.getTimestamp(context, "INVESTIGATION_KEY_LATEST_CALL_START"));
        String wicStartDiff = String.valueOf(DeviceUtils.getTimestamp(context, "INVESTIGATION_KEY_WIC_STARTED")) + DeviceUtils.getTimeDifference(context, "INVESTIGATION_KEY_LATEST_CALL_START", "INVESTIGATION_KEY_WIC_STARTED");
        String wicCreatedDiff = String.valueOf(DeviceUtils.getTimestamp(context, "INVESTIGATION_KEY_WIC_CREATED")) + DeviceUtils.getTimeDifference(context, "INVESTIGATION_KEY_WIC_STARTED", "INVESTIGATION_KEY_WIC_CREATED");
        String callStart2 = String.valueOf(DeviceUtils.getTimestamp(context, "INVESTIGATION_KEY_LATEST_CALL_START"));
        String serverTried = String.valueOf(DeviceUtils.getTimestamp(context, "INVESTIGATION_KEY_SERVER_RESULT")) + DeviceUtils.getTimeDifference(context, "INVESTIGATION_KEY_LATEST_CALL_START", "INVESTIGATION_KEY_SERVER_RESULT");
        String startAfterCall = String.valueOf(DeviceUtils.getTimestamp(context, "INVESTIGATION_KEY_LATEST_CALL_END"));
        String afterStartDiff = String.valueOf(DeviceUtils.getTimestamp(context, "INVESTIGATION_KEY_AFTERCALL_STARTED")) + DeviceUtils.getTimeDifference(context, "INVESTIGATION_KEY_LATEST_CALL_END", "INVESTIGATION_KEY_AFTERCALL_STARTED");
        String afterCreatedDiff = String.valueOf(DeviceUtils.getTimestamp(context, "INVESTIGATION_KEY_AFTERCALL_CREATED")) + DeviceUtils.getTimeDifference(context, "INVESTIGATION_KEY_AFTERCALL_STARTED", "INVESTIGATION_KEY_AFTERCALL_CREATED");
        // Measured from the call end mark, not from aftercall created, so this figure covers the
        // whole path up to rendering.
        String afterRenderedDiff = String.valueOf(DeviceUtils.getTimestamp(context, "INVESTIGATION_KEY_AFTERCALL_RENDERED")) + DeviceUtils.getTimeDifference(context, "INVESTIGATION_KEY_LATEST_CALL_END", "INVESTIGATION_KEY_AFTERCALL_RENDERED");

        Logger.debug(TAG, "lastTimestamps: " + clientConfig.isAftercallAdLoaded());

        // The ad-rendered mark appears only when isAftercallAdLoaded is true; otherwise the fixed
        // text Ad not loaded is shown.
        String afterAdRenderedDiff = !clientConfig.isAftercallAdLoaded() ? "Ad not loaded" : (String.valueOf(DeviceUtils.getTimestamp(context, "INVESTIGATION_KEY_AFTERCALL_AD_RENDERED")) + DeviceUtils.getTimeDifference(context, "INVESTIGATION_KEY_AFTERCALL_RENDERED", "INVESTIGATION_KEY_AFTERCALL_AD_RENDERED"));

        String info =
                "Call started: " + callStart +
                        "\nWic started: " + wicStartDiff +
                        "\nWic created: " + wicCreatedDiff +
                        "\n\nCall started: " + callStart2 +
                        "\nServer result: " + serverTried +
                        "\n\nCall ended: " + startAfterCall +
                        "\nAftercall started: " + afterStartDiff +
                        "\nAftercall created: " + afterCreatedDiff +
                        "\nAftercall rendered: " + afterRenderedDiff +
                        "\nAftercall ad rendered: " + afterAdRenderedDiff +
                        "\n";

        String finalInfo = info;

        SpannableString infoSpan = new SpannableString(finalInfo);
        timestamps.setText(infoSpan, TextView.BufferType.SPANNABLE);

        linearLayout.addView(timestamps);

        linearLayout.addView(createDivider());

        // Holds two search rows. Positions 1 and 2 keep separate saved numbers and button labels.
        LinearLayout searchItemsHolder = new LinearLayout(context);
        searchItemsHolder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchItemsHolder.setOrientation(LinearLayout.VERTICAL);

        searchItemsHolder.addView(createSearchRow(1));

        searchItemsHolder.addView(createSearchRow(2));

        linearLayout.addView(searchItemsHolder);

        sv.addView(linearLayout);
        return sv;
    }

    /**
     * Builds one horizontal row with a phone-number field and a search button. The number entered
     * is kept in the debugPref preferences under searchNumber plus position, so it reappears the
     * next time the page is built.
     */
    @SuppressLint("RestrictedApi")
    public final LinearLayout createSearchRow(final int position) {
        LinearLayout ll = new LinearLayout(context);

        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.HORIZONTAL);

        final AppCompatEditText et = new AppCompatEditText(context);
        // Width 0 with weight 1 lets the field take all width the button, at weight 0, leaves
        // free.
        LinearLayout.LayoutParams phoneInputLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        phoneInputLp.setMargins(0, DeviceUtils.dpToPx(10, context), 0, DeviceUtils.dpToPx(10, context));
        phoneInputLp.gravity = Gravity.CENTER_VERTICAL;

        et.setLayoutParams(phoneInputLp);

        et.setPadding(DeviceUtils.dpToPx(10, context), 0, 0, 0);

        et.setInputType(InputType.TYPE_CLASS_PHONE);

        // The first matching state set wins. An unfocused field uses the grey tint, and a focused
        // one uses the dialog button text color from the app color scheme.
        ColorStateList etStates = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_focused},
                        new int[]{android.R.attr.state_focused}
                },
                new int[]{
                        Color.parseColor("#ADAAAA"),
                        CalldoradoApplication.getInstance(context).getColorScheme().getDialogButtonTextColor()
                }
        );
        et.setSupportBackgroundTintList(etStates);

        et.setBackgroundColor(Color.parseColor("#E4E4E4"));

        final SharedPreferences prefs = context.getSharedPreferences("debugPref", Context.MODE_PRIVATE);

        // The key depends on position; row 2 reads searchNumber2. The field is prefilled when a
        // non-empty value is stored, and otherwise shows a hint.
        String phoneNumber = prefs.getString("searchNumber" + position, null);

        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            et.setText(phoneNumber);
        } else {
            et.setHint("Enter number to search");
        }

        ll.addView(et);

        Button search = new Button(context);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        btnLp.setMargins(DeviceUtils.dpToPx(20, context), 0, DeviceUtils.dpToPx(10, context), 0);
        search.setLayoutParams(btnLp);

        search.setText("SEARCH" + position);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field does nothing, so no empty number is saved or searched.
                if (et.getText() == null || "".equals(et.getText().toString())) {
                    return;
                }

                // Saves the number before starting the search, so the row shows it next time.
                // apply writes to disk in the background.
                prefs.edit().putString("searchNumber" + position, et.getText().toString()).apply();

                // getActivity() is read at click time, so the search runs in the activity hosting
                // the fragment at that moment.
                Calldorado.search(getActivity(), new CDOPhoneNumber(et.getText().toString()));
            }
        });

        ll.addView(search);

        return ll;
    }

    /**
     * Marks the waterfall as failed and stopped. updateWaterfallStatus then colors Error red, and
     * updateTimeSpent measures up to this end time.
     */
    public static void recordError(ClientConfig config) {
        config.setWaterfallStatus("Error");
        config.setWaterfallRunning(false);
        config.setWaterfallEndTime(System.currentTimeMillis());
    }

    /**
     * Marks a fill of the given type and stamps lastAdLoaded with the current milliseconds. It
     * also raises totalAdsLoaded by one and finally stops the waterfall with an end time.
     */
    public static void recordAdFilled(ClientConfig clientConfig, String type) {
        clientConfig.setWaterfallStatus("Fill - " + type);

        String now = System.currentTimeMillis() + "";
        // steps ClientConfig's shared flow counters
        int counter = ClientConfig.flowStateOdd + 121;
        ClientConfig.flowStateEven = counter % 128;
        if (counter % 2 != 0) {
            // The field and the saved copy both receive the same timestamp string, so the current
            // object and a later reload agree.
            clientConfig.lastAdLoaded = now;
            clientConfig.saveString("lastAdLoaded", now);
            int failure = 95 / 0;
        } else {
            clientConfig.lastAdLoaded = now;
            clientConfig.saveString("lastAdLoaded", now);
        }
        counter = ClientConfig.flowStateEven + 85;
        ClientConfig.flowStateOdd = counter % 128;

        // Reads the current total and stores total + 1 in both the field and storage; 4 becomes 5,
        // which updateTotalAds shows.
        int adsLoaded = clientConfig.getTotalAdsLoaded() + 1;
        counter = ClientConfig.flowStateEven + 107;
        ClientConfig.flowStateOdd = counter % 128;
        if (counter % 2 == 0) {
            clientConfig.totalAdsLoaded = adsLoaded;
            clientConfig.saveValue("totalAdsLoaded", Integer.valueOf(adsLoaded));
            throw null;
        } else {
            clientConfig.totalAdsLoaded = adsLoaded;
            clientConfig.saveValue("totalAdsLoaded", Integer.valueOf(adsLoaded));
        }
        counter = ClientConfig.flowStateEven + 59;
        ClientConfig.flowStateOdd = counter % 128;
        if (counter % 2 == 0) {
            int failure = 8 / 0;
        }
        // Setting running to false and recording the end time last lets updateTimeSpent show a
        // finished duration instead of Still running....
        clientConfig.setWaterfallRunning(false);
        clientConfig.setWaterfallEndTime(System.currentTimeMillis());
    }

    /**
     * Joins label and value, making only [0, label.length()) bold. For Device manufacturer: plus a
     * value, the bold part is 21 characters.
     */
    public static SpannableString boldLabel(String label, String value) {
        SpannableString span = new SpannableString(label + value);

        span.setSpan(new StyleSpan(Typeface.BOLD), 0,
                label.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into no runtime check, so the throwable leaves unchanged
        // while the compiler sees no checked exception. The RuntimeException return type lets
        // callers write throw sneakyThrow(e) so the branch visibly ends.
        throw (T) thrown;
    }
}
