/*
 * Builds, entirely in code, a scrollable debug page that shows the client config and lets a tester
 * change it. setupViews reads the shared ClientConfig to set each widget's first state, and each
 * listener writes back either to that config (field plus savePreference) or to default shared
 * preferences. The staging switch is gated by showPasswordDialog, which reports its result through
 * PasswordCallback. The FAN layout and zone rows keep their buttons in fields so that one click
 * can reset the colour of every sibling. decodeString and sneakyThrow support a reflective call
 * whose class and method names are built from encodedStrings.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.calldorado.ManualSearchStarter;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ui.debugDialogItems.DebugConfigRequests;
import com.calldorado.util.DeviceUtils;

public class ServerFragment extends BaseDebugFragment
{
    /**
     * Log tag, also used by DemoModeServiceConnection.
     */
    public static final String TAG = ServerFragment.class.getSimpleName();
    
    public final CalldoradoApplication application = CalldoradoApplication.getInstance(this.context);
    /**
     * Captured once when the fragment is built, and every listener below mutates this same
     * instance. The FAN rows instead fetch the config again through the application.
     */
    public final ClientConfig clientConfig = application.getClientConfig();
    /**
     * Kept as fields so that a click on any FAN layout button can whiten the other four. The loop
     * in setupViews fills them, one per index from 0 to 4.
     */
    public Button fanButton0;
    public Button fanButton1;
    public Button fanButton2;
    public Button fanButton3;
    public Button fanButton4;
    /**
     * The six zone buttons, indices 0 to 5, are kept as fields for the same reset-on-click reason
     * as the FAN layout buttons.
     */
    public Button zoneButton0;
    public Button zoneButton1;
    public Button zoneButton2;
    public Button zoneButton3;
    public Button zoneButton4;
    public Button zoneButton5;

    /**
     * Set at the start of setupViews from getContext(). The listeners and
     * DemoModeServiceConnection read it, so they need setupViews to have run first.
     */
    public Context context;

    /**
     * Factory that stores the page name under PAGE_NAME_KEY in the arguments bundle before
     * returning the new fragment.
     */
    public static ServerFragment newInstance()
    {

        Bundle args = new Bundle();
        args.putString("PAGE_NAME_KEY", "Server");

        ServerFragment fragment = new ServerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        // Returns -1 because setupViews builds the whole view tree in code instead of inflating a
        // layout.
        return -1;
    }

    @Override
    public String getTitle()
    {
        return "Server";
    }

    /**
     * Nothing is refreshed when the page is shown. Widgets reflect the config only as it was read
     * in setupViews.
     */
    @Override
    public void onShown()
    {
    }

    /**
     * Ignores rootView and returns a new scroll view holding one vertical column. The sections,
     * split by dividers, come in this order: third-party status text, send config, debug config
     * with update, aftercall layout, support email, server, demo mode, delayed response, FAN
     * layout, FAN zones, and the full config dump.
     */
    @Override
    public View setupViews(View rootView)
    {
        // Must come first, since the listeners created below read this field rather than calling
        // getContext().
        context = getContext();
        ViewGroup scrollView = DebugConfigRequests.createScrollView(context);
        LinearLayout verticalLayout = new LinearLayout(context);
        LinearLayout.LayoutParams paramsFill = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        verticalLayout.setLayoutParams(paramsFill);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);

        TextView connectivityInfo = new TextView(context);
        connectivityInfo.setTextColor(Color.BLACK);

        String enumString;

        // Class and method names are decoded at runtime and invoked on the context
        try {
            // The seed byte from the table picks the class name. The low bit of keySeed, passed
            // twice, together with the same table byte picks the method name. The method is called
            // with no arguments on the context, and its result is cast to String.
            byte seed = encodedStrings[38];
            Class<?> targetClass = Class.forName(decodeString(seed, seed, (byte) (seed + 1)));
            byte flag = (byte) (keySeed & 1);
            enumString = (String) targetClass.getMethod(decodeString(flag, flag, encodedStrings[38]), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable throwable) {
            // Reflection wraps a failure inside the invoked method in an
            // InvocationTargetException, so its cause is rethrown when present. Otherwise the
            // throwable itself is rethrown, unchecked.
            Throwable cause = throwable.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(throwable);
        }

        // True only when the reflectively obtained string equals the install-protection owner in
        // the config. It drives two of the three install-protection lines; the middle one is fixed
        // at true.
        boolean installProtection = enumString.equals(clientConfig.getInstallProtectionOwner());
        // Each third-party entry is shown three ways: the server's remote switch, the user's
        // acceptance as combined by DeviceUtils.resolveAcceptance with the global user acceptance,
        // and the install-protection result.
        connectivityInfo.setText(
                "3rd party default conditions:\n" +
                "\nFROM SERVER (remote switch)" +
                "\nTutela: " + clientConfig.getTutelaRemoteSwitch() +
                "\nTenjin: " + clientConfig.getTenjinRemoteSwitch() +
                "\nP3: " + clientConfig.getP3RemoteSwitch() +
                "\n" +
                "\nFROM CLIENT (accepted by user)" +
                "\nTutela: " + DeviceUtils.resolveAcceptance(clientConfig.getUserAcceptance(), clientConfig.getTutelaAcceptance()) +
                "\nTenjin: " + DeviceUtils.resolveAcceptance(clientConfig.getUserAcceptance(), clientConfig.getTenjinAcceptance()) +
                "\nP3: " + DeviceUtils.resolveAcceptance(clientConfig.getUserAcceptance(), clientConfig.getP3Acceptance()) +
                "\n" +
                "\nFROM INSTALL PROTECTION (first wins)" +
                "\nTutela: " + installProtection +
                "\nTenjin: true" +
                "\nP3: " + installProtection);

        verticalLayout.addView(connectivityInfo);

        verticalLayout.addView(createDivider());

        final Button sendButton = new Button(getContext());
        sendButton.setText("Send config");
        // While the request runs, the callback disables the button and changes its label, then
        // restores both in onDone so a second send can't start meanwhile.
        sendButton.setOnClickListener(v -> DebugConfigRequests.sendDebugConfig(getContext(),
                new DebugConfigRequests.DebugRequestCallback() {
            @Override
            public void onDone() {
                sendButton.setEnabled(true);
                sendButton.setText("Send config");
            }

            @Override
            public void onStart() {
                sendButton.setEnabled(false);
                sendButton.setText("Sending config...");
            }
        }));
        verticalLayout.addView(sendButton);


        // Each setting below sits in its own horizontal row so that a label, a checkbox and a
        // button can share one line.
        LinearLayout debugSection = new LinearLayout(getContext());
        debugSection.setOrientation(LinearLayout.HORIZONTAL);

        TextView debugTextView = new TextView(context);
        debugTextView.setTextColor(Color.BLACK);
        debugTextView.setText(" Debug config");

        CheckBox debugSwitch = new CheckBox(getContext());
        debugSwitch.setChecked(clientConfig.isDebugConfig());
        // Both state entries map to dark grey, so whichever entry matches, the tint stays dark
        // grey. The same list is reused by every checkbox below.
        int[][] states = new int[][] {
                new int[] {0},
                new int[] {1}
        };
        int[] colors = new int[] {
                Color.DKGRAY,
                Color.DKGRAY
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        debugSwitch.setButtonTintList(colorStateList);
        debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean on)
            {
                // Writes both the public field and the stored preference under the key
                // "debugConfig", keeping the two in step.
                clientConfig.debugConfig = on;
                clientConfig.savePreference("debugConfig", on);
            }
        });

        Button downloadDebugConfigButton = new Button(getContext());
        downloadDebugConfigButton.setText("Update config");
        // Same busy-state handling as the send button: disabled with a progress label until onDone
        // restores it.
        downloadDebugConfigButton.setOnClickListener(v -> DebugConfigRequests.fetchDebugConfig(getContext(),
                new DebugConfigRequests.DebugRequestCallback() {

            @Override
            public void onDone() {
                downloadDebugConfigButton.setEnabled(true);
                downloadDebugConfigButton.setText("Update config");
            }

            @Override
            public void onStart() {
                downloadDebugConfigButton.setEnabled(false);
                downloadDebugConfigButton.setText("Getting config...");
            }
        }));
        debugSection.addView(debugTextView);
        debugSection.addView(debugSwitch);
        debugSection.addView(downloadDebugConfigButton);
        verticalLayout.addView(debugSection);

        verticalLayout.addView(createDivider());

        LinearLayout aftercallSection = new LinearLayout(getContext());
        aftercallSection.setOrientation(LinearLayout.HORIZONTAL);

        CheckBox aftercallSwitch = new CheckBox(getContext());
        // The first state is fixed at checked, whatever forceAftercallLayout holds. The preference
        // is only written when the box changes.
        aftercallSwitch.setChecked(true);
        aftercallSwitch.setText("New Aftercall Layout ");
        aftercallSwitch.setTextColor(Color.BLACK);
        aftercallSwitch.setButtonTintList(colorStateList);

        aftercallSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean on) {
                // Goes to the app's default shared preferences, not through ClientConfig. apply()
                // commits the write asynchronously.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("forceAftercallLayout", on).apply();
            }
        });

        aftercallSection.addView(aftercallSwitch);
        verticalLayout.addView(aftercallSection);

        verticalLayout.addView(createDivider());

        LinearLayout mailSection = new LinearLayout(getContext());
        mailSection.setOrientation(LinearLayout.HORIZONTAL);

        CheckBox mailSwitch = new CheckBox(getContext());
        // Starts from the config's supportEmailEnabled field.
        mailSwitch.setChecked(clientConfig.supportEmailEnabled);
        mailSwitch.setText("Support Email enabled");
        mailSwitch.setTextColor(Color.BLACK);
        mailSwitch.setButtonTintList(colorStateList);

        mailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean on) {

                // With the fixed address, the outcome rests on on and on the address passing
                // Patterns.EMAIL_ADDRESS.
                final String address = "test@support.example";
                Context context = ServerFragment.this.context;

                if (on && !TextUtils.isEmpty(address)
                        && android.util.Patterns.EMAIL_ADDRESS.matcher(address).matches())
                {
                    ManualSearchStarter.setSupportEmail(context, on, address);
                } else {
                    // Unchecking, or an address that fails the checks, disables the support email
                    // with an empty address. The error is logged in the unchecked case too.
                    ManualSearchStarter.setSupportEmail(context, false, "");
                    Logger.error("Calldorado", "Not a valid Email address.");
                }
            }
        });

        mailSection.addView(mailSwitch);
        verticalLayout.addView(mailSection);

        verticalLayout.addView(createDivider());

        LinearLayout serverSection = new LinearLayout(getContext());
        serverSection.setOrientation(LinearLayout.HORIZONTAL);

        CheckBox serverSwitch = new CheckBox(getContext());
        // Checked means the app currently points at staging, which is why the label offers the
        // opposite server.
        serverSwitch.setChecked(clientConfig.isStaging());
        serverSwitch.setTextColor(Color.BLACK);
        serverSwitch.setButtonTintList(colorStateList);
        serverSwitch.setText(serverSwitch.isChecked() ? "Switch to production" : "Switch to staging");
        serverSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean on) {
                // Stops re-entry. setChecked(!on) in the rejection callback fires this listener
                // again with the old value. For example, with staging false and the box checked,
                // on is true and differs, so the dialog opens. A rejection then sets false, which
                // equals isStaging(), so the second call returns here.
                if (on == clientConfig.isStaging()) return;

                showPasswordDialog(ServerFragment.this, new PasswordCallback() {
                    @Override
                    public void onPasswordAccepted() {
                        // The box already shows on, so this reapplies it without a new change
                        // event, then swaps the label to name the other server.
                        serverSwitch.setChecked(on);
                        serverSwitch.setText(on ? "Switch to production" : "Switch to staging");

                        // The switch updates the staging field and preference, the static traffic
                        // server URL and the stats URL together. It then clears the
                        // config-up-to-date flag.
                        clientConfig.staging = on;
                        clientConfig.savePreference("staging", on);
                        CalldoradoApplication.trafficServerUrl = on ? "https://staging-traffic.example" : "https://traffic.example";
                        clientConfig.setStatsUrl(on ? "https://staging-traffic.example" :
                                "https://stats.example/r/Report.ashx");
                        clientConfig.setConfigUpToDate(false);
                    }

                    @Override
                    public void onPasswordRejected() {
                        // Rejection and cancel both put the box back to the state it had before
                        // the user toggled it.
                        serverSwitch.setChecked(!on);
                    }
                });
            }
        });

        serverSection.addView(serverSwitch);
        verticalLayout.addView(serverSection);

        verticalLayout.addView(createDivider());

        LinearLayout demoModeSection = new LinearLayout(getContext());
        demoModeSection.setOrientation(LinearLayout.HORIZONTAL);

        CheckBox demoModeSwitch = new CheckBox(getContext());
        // Starts from isDemoMode(); a change writes the field and the "demoMode" preference before
        // acting on the new state.
        demoModeSwitch.setChecked(clientConfig.isDemoMode());
        demoModeSwitch.setText("Demo mode ");
        demoModeSwitch.setTextColor(Color.BLACK);
        demoModeSwitch.setButtonTintList(colorStateList);
        demoModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean on)
            {
                clientConfig.demoMode = on;
                clientConfig.savePreference("demoMode", on);

                if (on)
                {
                    // Demo state -1 marks demo mode as active. The ad queue limit is then reloaded
                    // from the just-changed config.
                    clientConfig.setDemoModeState(-1);
                    CalldoradoApplication.getInstance(context).getAdPriorityQueue().setLimitFromConfig(clientConfig);

                    // Issues the ad loading start 20 times. From API 26 each one is a scheduled
                    // job with the reboot reason; below that each is a direct service start.
                    int i = 0;
                    while (i < 20) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            AdLoadingJobService.scheduleAdLoadingJob(context, "REBOOT_INTENT");
                        }
                        else
                        {

                            AdLoadingService.start(context, "REBOOT_INTENT");
                        }

                        i++;
                    }
                }
                else
                {
                    // Turning demo mode off only resets the demo state to 0. No ad loading is
                    // started or stopped here.
                    clientConfig.setDemoModeState(0);
                    Logger.debug(TAG, "Nothing in demo-mode when above lollipop here");
                }
            }
        });

        demoModeSection.addView(demoModeSwitch);
        verticalLayout.addView(demoModeSection);

        verticalLayout.addView(createDivider());

        LinearLayout delayedResponseModeSection = new LinearLayout(getContext());
        delayedResponseModeSection.setOrientation(LinearLayout.HORIZONTAL);

        CheckBox delayedResponseModeSwitch = new CheckBox(getContext());
        // Starts from isDelayedResponseMode().
        delayedResponseModeSwitch.setChecked(clientConfig.isDelayedResponseMode());
        delayedResponseModeSwitch.setText("Delayed response ");
        delayedResponseModeSwitch.setTextColor(Color.BLACK);
        delayedResponseModeSwitch.setButtonTintList(colorStateList);
        delayedResponseModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean on)
            {
                // The stored flag is inverted on each change, and the box's on value is not read.
                // Field and preference get the same inverted value.
                boolean delayedResponse = !clientConfig.isDelayedResponseMode();
                clientConfig.delayedResponseMode = delayedResponse;
                clientConfig.savePreference("delayedResponseMode", delayedResponse);
            }
        });

        delayedResponseModeSection.addView(delayedResponseModeSwitch);
        verticalLayout.addView(delayedResponseModeSection);

        verticalLayout.addView(createDivider());

        // Row of five FAN layout buttons behind a label; its layout params are reused by the zone
        // row.
        LinearLayout fanSection = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        fanSection.setLayoutParams(layoutParams);
        fanSection.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams textWrapContent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView textFanPart = new TextView(context);
        textFanPart.setLayoutParams(textWrapContent);
        textFanPart.setText("FAN Layout: ");
        textFanPart.setTextColor(Color.BLACK);
        fanSection.addView(textFanPart);

        // The button whose index equals the stored FAN layout gets green text and the rest get
        // white, so exactly one is green if the stored value is in 0 to 4.
        for (int i = 0; i < 5; i++)
        {
            // Each button is a fixed 40 dp wide, converted to pixels for this device.
            LinearLayout.LayoutParams fanButtonWrapContent = new LinearLayout.LayoutParams(
                    DeviceUtils.dpToPx(40, context),
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Read anew on each iteration from the application's client config.
            int fanNumber = CalldoradoApplication.getInstance(context).getClientConfig().getFanLayout();
            Button fanLayoutTestButton = new Button(context);
            fanLayoutTestButton.setLayoutParams(fanButtonWrapContent);
            fanLayoutTestButton.setText(String.valueOf(i));
            fanLayoutTestButton.setTextColor((fanNumber == i) ? Color.GREEN : Color.WHITE);
            // The loop index is copied into a final local so the listener keeps this button's own
            // number, for example 3 for the fourth button.
            final int fanNumberFinal = i;
            fanLayoutTestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whitens every stored sibling, then greens the clicked button and stores its
                    // number as the FAN layout. The null checks let a field that was never
                    // assigned be skipped.
                    if (fanButton0 != null)
                    {
                        fanButton0.setTextColor(Color.WHITE);
                    }
                    if (fanButton1 != null)
                    {
                        fanButton1.setTextColor(Color.WHITE);
                    }
                    if (fanButton2 != null)
                    {
                        fanButton2.setTextColor(Color.WHITE);
                    }
                    if (fanButton3 != null)
                    {
                        fanButton3.setTextColor(Color.WHITE);
                    }
                    if (fanButton4 != null)
                    {
                        fanButton4.setTextColor(Color.WHITE);
                    }

                    fanLayoutTestButton.setTextColor(Color.GREEN);

                    CalldoradoApplication.getInstance(context).getClientConfig().setFanLayout(fanNumberFinal);
                }
            });

            // Stores the button in the field matching its index so that clicks on its siblings can
            // reset its colour.
            switch (i)
            {
                case 0:
                    fanButton0 = fanLayoutTestButton;
                    break;
                case 1:
                    fanButton1 = fanLayoutTestButton;
                    break;
                case 2:
                    fanButton2 = fanLayoutTestButton;
                    break;
                case 3:
                    fanButton3 = fanLayoutTestButton;
                    break;
                case 4:
                    fanButton4 = fanLayoutTestButton;
                    break;
            }

            fanSection.addView(fanLayoutTestButton);
        }
        verticalLayout.addView(fanSection);

        verticalLayout.addView(createDivider());

        LinearLayout fanZoneSection = new LinearLayout(context);
        // Reuses the FAN row's params object: full width, wrapped height.
        fanZoneSection.setLayoutParams(layoutParams);
        fanZoneSection.setOrientation(LinearLayout.HORIZONTAL);

        TextView textFanZonePart = new TextView(context);
        textFanZonePart.setLayoutParams(textWrapContent);
        textFanZonePart.setText("FAN Zones: ");
        textFanZonePart.setTextColor(Color.BLACK);
        fanZoneSection.addView(textFanZonePart);

        // Six zone buttons, 0 to 5, handled like the FAN layout row but read and written through
        // getFanZone and setFanZone.
        for (int i = 0; i < 6; i++)
        {
            LinearLayout.LayoutParams zoneButtonWrapContent = new LinearLayout.LayoutParams(
                    DeviceUtils.dpToPx(40, context),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int zoneNumber = CalldoradoApplication.getInstance(context).getClientConfig().getFanZone();
            Button zoneLayoutTestButton = new Button(context);
            zoneLayoutTestButton.setLayoutParams(zoneButtonWrapContent);
            zoneLayoutTestButton.setText(String.valueOf(i));
            // Green marks the stored zone, for example button 2 when getFanZone() returns 2.
            zoneLayoutTestButton.setTextColor((zoneNumber == i) ? Color.GREEN : Color.WHITE);
            final int zoneNumberFinal = i;
            zoneLayoutTestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (zoneButton0 != null)
                    {
                        zoneButton0.setTextColor(Color.WHITE);
                    }
                    if (zoneButton1 != null)
                    {
                        zoneButton1.setTextColor(Color.WHITE);
                    }
                    if (zoneButton2 != null)
                    {
                        zoneButton2.setTextColor(Color.WHITE);
                    }
                    if (zoneButton3 != null)
                    {
                        zoneButton3.setTextColor(Color.WHITE);
                    }
                    if (zoneButton4 != null)
                    {
                        zoneButton4.setTextColor(Color.WHITE);
                    }
                    if (zoneButton5 != null)
                    {
                        zoneButton5.setTextColor(Color.WHITE);
                    }

                    // After every zone button has been whitened, only the clicked one is green,
                    // matching the zone that is about to be stored.
                    zoneLayoutTestButton.setTextColor(Color.GREEN);

                    CalldoradoApplication.getInstance(context).getClientConfig().setFanZone(zoneNumberFinal);
                }
            });

            switch (i)
            {
                case 0:
                    zoneButton0 = zoneLayoutTestButton;
                    break;
                case 1:
                    zoneButton1 = zoneLayoutTestButton;
                    break;
                case 2:
                    zoneButton2 = zoneLayoutTestButton;
                    break;
                case 3:
                    zoneButton3 = zoneLayoutTestButton;
                    break;
                case 4:
                    zoneButton4 = zoneLayoutTestButton;
                    break;
                case 5:
                    zoneButton5 = zoneLayoutTestButton;
                    break;
            }

            fanZoneSection.addView(zoneLayoutTestButton);
        }
        verticalLayout.addView(fanZoneSection);

        verticalLayout.addView(createDivider());

        TextView clientConfigTextView = new TextView(context);
        clientConfigTextView.setTextColor(Color.BLACK);
        // Shows the config's toString as read once when the page is built. Changes made on this
        // page later do not refresh this text.
        clientConfigTextView.setText(clientConfig.toString());
        verticalLayout.addView(clientConfigTextView);


        scrollView.addView(verticalLayout);
        return scrollView;
    }

    /**
     * Result of showPasswordDialog. Accepted is reported on a match; rejected on a mismatch, on
     * empty input, or on cancel.
     */
    public interface PasswordCallback {
        void onPasswordAccepted();

        void onPasswordRejected();
    }

    /**
     * Shows an input dialog whose OK button checks the typed text against the current date
     * formatted with the pattern ddMMEyy, using the default locale and time zone. A toast names
     * the outcome, and the callback, when not null, receives it. Only OK and cancel are wired;
     * there is no negative button.
     */
    public static void showPasswordDialog(ServerFragment fragment,
                                          final PasswordCallback callback) {

        AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getContext());
        alert.setTitle("Restricted");
        alert.setMessage("Enter the password");

        final EditText input = new EditText(fragment.getContext());
        alert.setView(input);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String passwordToCheck = input.getText().toString();

                // Empty input is rejected without building the expected password.
                if (!TextUtils.isEmpty(passwordToCheck)) {
                    // The expected text changes daily. It is the two-digit day and month, the
                    // locale's short weekday name, and the two-digit year, compared exactly and
                    // case-sensitively.
                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMEyy");
                    Date date = new Date();
                    String password = sdf.format(date);

                    if (password.equals(passwordToCheck)) {
                        Toast.makeText(fragment.getContext(), "Match!", Toast.LENGTH_SHORT).show();

                        // Call the callback method for correct password
                        if (callback != null) {
                            callback.onPasswordAccepted();
                        }
                    } else {
                        Toast.makeText(fragment.getContext(), "Wrong no match", Toast.LENGTH_SHORT).show();

                        // Call the callback method for wrong password
                        if (callback != null) {
                            callback.onPasswordRejected();
                        }
                    }
                } else {
                    Toast.makeText(fragment.getContext(), "Wrong empty", Toast.LENGTH_SHORT).show();

                    // Call the callback method for wrong password
                    if (callback != null) {
                        callback.onPasswordRejected();
                    }
                }
            }
        });

        // Back, or a tap outside the dialog, cancels it. Cancelling reports a rejection so the
        // caller can put its checkbox back.
        alert.setCancelable(true);
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Call the callback method for the cancel action
                if (callback != null) {
                    callback.onPasswordRejected();
                }
            }
        });

        alert.show();
    }

    /**
     * Byte table read by decodeString. Entry 38 is also used as a seed in setupViews.
     */
    public static final byte[] encodedStrings = {18, 124, 123, -61, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
    /**
     * Only its low bit is used, passed as two of the seeds in setupViews.
     */
    public static int keySeed = 167;

    // Decodes a string from encodedStrings; the seeds pick length, offset and start value
    public static String decodeString(byte lengthSeed, short offsetSeed, byte startSeed) {
        int current = 103 - startSeed * 6;
        byte[] data = encodedStrings;
        int index = offsetSeed * 22 + 4;
        int length = 23 - lengthSeed * 9;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            int previous = index;
            position = 0;
            index++;
            current = current + previous - 8;
        } else {
            position = 0;
        }
        while (true) {
            // The value is written before the end check, so exactly length bytes are filled and
            // length minus 1 table entries are read.
            result[position] = (byte) current;
            if (position == last) {
                // The deprecated String(byte[], int) constructor with hibyte 0 maps each byte to
                // the char with the same low eight bits, so negative bytes become chars 128 to
                // 255.
                return new String(result, 0);
            }
            position++;
            byte delta = data[index];
            index++;
            current = current + delta - 8;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
