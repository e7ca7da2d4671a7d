/*
 * Builds and runs the overlay card shown during a phone call. One vertical container holds three
 * alternative child views (expanded, minimized and customized) and a note panel below them. The
 * constructor builds all three, shows only the expanded one, counts the display against a stored
 * maximum, and leaves the first layout-state choice to the container's first global layout pass.
 * Caller data arrives through setCallerName, setCallerPhoneNumber, setCallerAddress and setSearch;
 * setCallerAddress then runs handleCustomFeatures, which attaches a host-supplied view, builds the
 * note panel and recomputes the state. An SMS composer opens in a separate full-screen window, and
 * sending or cancelling ends in finishSmsAction.
 */
package com.calldorado.android.ui.wic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.BlockedPackages;
import app.ads.CallManager;
import app.ads.StringResources;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.actionreceiver.ActionReceiver;
import com.calldorado.android.ui.QuickActionView;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.NumberMapStore;
import com.calldorado.data.Search;
import com.calldorado.permissions.PermissionCheckActivity;
import com.calldorado.util.CountryCodes;
import com.calldorado.util.DeviceUtils;
import com.calldorado.util.PermissionUtil;
import com.calldorado.util.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class WICLayoutA extends WICLayoutType {
    // encoded data read by decode()
    public static final byte[] ENCODED_DATA = {30, 26, -91, -35, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7,
            -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
    /**
     * Masked with 5 before it is used as the decode offset in requestSmsPermission and setSearch.
     */
    public static int decodeSeed = 131;
    /**
     * Holds the most recently constructed layout; each constructor call overwrites it, and
     * getInstance returns it.
     */
    public static WICLayoutA sInstance;
    /**
     * Sampled once in the constructor and not refreshed if the permission is granted later;
     * sendSms checks the permission again on its own.
     */
    public boolean hasSmsPermission;
    public static final String TAG = WICLayoutA.class.getSimpleName();
    public WICContactViewExpandedA expandedView;
    public WICContactViewMinimizedA minimizedView;
    public WICContactViewCustomizedA customizedView;
    /**
     * Sizes are given in dp and converted by DeviceUtils.dpToPx in the constructor. expandedHeight
     * alone changes later: it becomes 270 dp when the note panel shows and 180 dp when it is
     * hidden.
     */
    public final int collapsedHeight;
    public int expandedHeight;
    public int minimizedWidth;
    public int expandedWidth;
    /**
     * 26 dp (78 - 52) of padding under the card.
     */
    public final int bottomPadding;
    public String callerName;
    /**
     * Holds the three child views and the note panel. updateViewState and the note code edit its
     * layout params in place, which relies on it having been added with params in the constructor.
     */
    public LinearLayout container;

    /**
     * Set only inside the layout listener that setCallerName registers, so it stays false until
     * that listener has run.
     */
    public boolean isInitialized = false;
    public String phoneNumber;
    public boolean isImageSpam = false;
    public int cachedState = -1;
    public int previousState;
    public boolean isAnimating = false;
    public Context context;
    /**
     * Fixed at construction. It picks the minimized state on the first layout pass and changes how
     * setWicBackground styles the card.
     */
    public final boolean showMinimized;
    /**
     * Cleared when the stored show count has already reached the configured maximum.
     */
    public boolean shouldShow = true;
    /**
     * When contentView is non-null and measures to a non-zero height, the non-minimized state uses
     * the customized child. customView is the wrapped host view, moved between the three
     * children's slots by updateViewState.
     */
    public View contentView, customView;
    /**
     * Written by hasMeasuredHeight as the measured height plus 4 dp. setWicBackground uses it as
     * top padding and compares it with 14.
     */
    public int contentHeight = 0;
    public boolean isLocked = false;
    // set once the window has been laid out on screen
    public boolean hasBeenShown = false;

    // for sms
    public WICController controller;
    public QuickActionView quickActionView;
    /**
     * Null until setSearch runs; the three children were built with a null search.
     */
    public Search search;

    public String smsMessage;

    public WICLayoutA(Context context, boolean showMinimized, boolean isInPhoneCall,
                      WICController controller) {
        super(context);

        ClientConfig clientConfig = CalldoradoApplication.getInstance(context.getApplicationContext())
                .getClientConfig();
        Logger.debug(TAG, "setWait(0) t0");
        // Resets the wait flag to 0 for the new card; showSmsLayout later sets it to -1 while the
        // composer is open.
        clientConfig.setWait(0);

        this.controller = controller;
        sInstance = this;
        hasSmsPermission = ContextCompat
                .checkSelfPermission(context, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;

        this.context = context;
        this.showMinimized = showMinimized;

        // These are dp figures for the collapsed height, the default expanded height (before any
        // note), the minimized width and the expanded width.
        collapsedHeight = DeviceUtils.dpToPx(50, context);
        expandedHeight = DeviceUtils.dpToPx(180, context);
        minimizedWidth = DeviceUtils.dpToPx(50, context);
        expandedWidth = DeviceUtils.dpToPx(220, context);
        bottomPadding = DeviceUtils.dpToPx(78 - 52, context);

        cachedState = clientConfig.getWicState();
        RelativeLayout.LayoutParams paramsCont = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        setLayoutParams(paramsCont);
        // 6 dp of top padding; the bottom padding is the 26 dp computed above.
        setPadding(0, DeviceUtils.dpToPx(6, this.context), 0, bottomPadding);

        // The container starts expanded-width by collapsed-height; updateViewState replaces both
        // values on the first layout pass.
        LinearLayout.LayoutParams paramsRelMa =
                new LinearLayout.LayoutParams(expandedWidth, collapsedHeight);

        container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        DeviceUtils.prepareView(container);

        // Called before the children exist. With contentView null it sets the left-rounded
        // background, and the null checks on minimizedView and customizedView skip the rest.
        setWicBackground(true);

        // The formatted number is shown in the expanded and customized views; the minimized view
        // gets callerName instead, which is still null at this point.
        String fmtNo = PhoneNumberFormatter.format(
                CalldoradoApplication.getInstance(this.context).getCallInfo().getPhoneNumber());

        // Each child's redraw callback invalidates this whole layout, so a change inside one child
        // repaints the card.
        expandedView = new WICContactViewExpandedA(this.context, fmtNo, search, null, false, false,
                new WICContactViewExpandedA.WICViewCallback() {
                    @Override
                    public void onRedraw() {
                        invalidate();
                    }
                });

        minimizedView =
                new WICContactViewMinimizedA(this.context, callerName, search, null, false, false,
                        new WICContactViewMinimizedA.WICViewCallback() {
                            @Override
                            public void onRedraw() {
                                invalidate();
                            }
                        });

        customizedView = new WICContactViewCustomizedA(this.context, fmtNo, search, null, false,
                false, new WICContactViewCustomizedA.WICViewCallback() {
            @Override
            public void onRedraw() {
                invalidate();
            }
        });

        DeviceUtils.prepareView(expandedView);
        DeviceUtils.prepareView(customizedView);
        DeviceUtils.prepareView(minimizedView);

        // Only the expanded child starts visible. The children go in this order: expanded,
        // minimized, customized, then the note container.
        container.addView(expandedView);
        minimizedView.setVisibility(GONE);
        container.addView(minimizedView);
        customizedView.setVisibility(GONE);
        container.addView(customizedView);

        // The note container is 90 dp tall and hidden until addNoteFeatureLayout2 finds a saved
        // note for the number.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DeviceUtils.dpToPx(90, this.context));
        noteContainer = new RelativeLayout(this.context);
        noteContainer.setLayoutParams(params);
        noteContainer.setVisibility(GONE);
        container.addView(noteContainer);

        ClientConfig clientConfig1 = CalldoradoApplication.getInstance(this.context).getClientConfig();
        // The show counter is read from the client config before the limit check below.
        int shows_left = clientConfig1.getWicShowCount();
        int sequence = ClientConfig.sequenceCounter + 15;
        ClientConfig.sequenceState = sequence % 128;
        if (sequence % 2 != 0) {
            throw new NullPointerException();
        }
        // With a maximum of 3 and a stored count of 3, shouldShow becomes false and the count
        // stays 3. With a stored count of 2, the count becomes 3 and shouldShow stays true.
        if (!(shows_left < CalldoradoApplication.getInstance(this.context).getClientConfig().maxWicShowCount)) {
            shouldShow = false;
        } else {
            clientConfig1.setWicShowCount(++shows_left);
        }

        // The container is added with the initial expanded-width, collapsed-height params built
        // above.
        addView(container, paramsRelMa);

        // The view state is applied on the first global layout pass of the container; the
        // listener then removes itself, as updateViewState requests another layout. It uses the
        // showMinimized value fixed at construction.
        container.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        updateViewState(showMinimized);
                    }
                });

    }

    /**
     * Hides the number row of the expanded view only when its phone is empty and the config
     * enables the no-number check.
     */
    @Override
    public void setNoNumber2() {
        Logger.debug(WICContactViewExpandedA.TAG, "setNoNumber()");
        if (TextUtils.isEmpty(expandedView.phone) && expandedView.config.isNoNumberCheckEnabled()) {
            expandedView.setNumberVisible(false);
        }
    }

    /**
     * Window managers and overlay views opened from this card. The static remove helpers check
     * each manager and view pair for null before removing.
     */
    public WindowManager windowManager;
    public DialogLayout dialogLayout;
    public WICCustomSmsDialog customSmsDialog;
    public DialogLayout smsLayout;
    public WindowManager.LayoutParams secondaryLayoutParams;
    public WindowManager smsWindowManager;
    public WindowManager customSmsWindowManager;

    /**
     * Starts the activity that asks for the sms permission
     */
    public static void requestSmsPermission(WICLayoutA layout) {
        // Any throwable, checked ones included, is rethrown unchanged through sneakyThrow, so the
        // method needs no throws clause.
        try {
            ArrayList<String> calldoradoPermissions = new ArrayList<>();
            ArrayList<String> customPermissions = new ArrayList<>();

            calldoradoPermissions.add(Manifest.permission.SEND_SMS);

            // The ask-again list starts as a shallow copy of the requested list, so both lists
            // hold only SEND_SMS.
            ArrayList<String> askAgainPermission = (ArrayList<String>) calldoradoPermissions.clone();

            Intent intent = new Intent(layout.context, PermissionCheckActivity.class);
            // This flag starts the activity in a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This flag keeps the activity out of the history stack
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // Marks the launch as coming from the background, since the card is not an activity.
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            // This flag excludes the activity from the list of recent tasks
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("requestPermissionActivity", false);
            Context context = layout.context;
            String callerPackageName;
            try {
                // Looks up a class and a no-argument method by name through reflection, with both
                // names rebuilt by decode from ENCODED_DATA. The method is invoked on the context,
                // and its String result becomes the callerPackageName extra.
                byte seed = (byte) (decodeSeed & 5);
                byte start = ENCODED_DATA[38];
                Class<?> targetClass = Class.forName(decode(seed, start, start));
                byte methodSeed = ENCODED_DATA[38];
                byte methodStart = (byte) (methodSeed + 1);
                callerPackageName = (String) targetClass
                        .getMethod(decode(methodSeed, methodStart, methodStart), null)
                        .invoke(context, null);
            } catch (Throwable e) {
                // Reflection wraps failures thrown inside the invoked method, so the cause is
                // rethrown when there is one and the outer catch passes it on.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            intent.putExtra("callerPackageName", callerPackageName);
            intent.putExtra("calldoradoPermissions", calldoradoPermissions);
            intent.putExtra("customPermissions", customPermissions);
            intent.putExtra("askAgainPermissionList", askAgainPermission);
            intent.putExtra("fromSearch", false);
            // handleSms and the other extras are read by PermissionCheckActivity to drive the
            // request.
            intent.putExtra("handleSms", true);
            intent.putExtra("from", TAG);

            // Starting from a non-activity context needs the NEW_TASK flag added above.
            layout.context.startActivity(intent);
            Logger.debug(TAG, "after creating permission activity");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public DialogLayout getSmsLayout() {
        return smsLayout;
    }

    public LinearLayout getDragContainer() {
        return null;
    }


    public LinearLayout getDismissContainer() {
        return null;
    }

    /**
     * Removes the custom SMS dialog from its window manager. State and argument exceptions, such
     * as a view that is not attached, are printed and swallowed.
     */
    public static void removeCustomSmsDialog(WICLayoutA layout) {
        try {
            if (layout.customSmsWindowManager != null && layout.customSmsDialog != null) {
                layout.customSmsWindowManager.removeView(layout.customSmsDialog);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the SMS remove helper, but it catches any Exception.
     */
    public static void removeDialogLayout(WICLayoutA layout) {
        try {
            if (layout.windowManager != null && layout.dialogLayout != null) {
                layout.windowManager.removeView(layout.dialogLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors from removing a view that is not attached are printed and ignored, so removal can be
     * called more than once, for example by both callbacks.
     */
    public static void removeSmsLayout(WICLayoutA layout) {
        try {
            if (layout.smsWindowManager != null && layout.smsLayout != null) {
                layout.smsWindowManager.removeView(layout.smsLayout);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void showSmsLayout(WICLayoutA layout) {

        // Opens the SMS composer in its own full-screen overlay window. The composer view is built
        // once and reused across calls.
        layout.smsWindowManager = (WindowManager) layout.context.getSystemService(Context.WINDOW_SERVICE);
        ClientConfig clientConfig =
                CalldoradoApplication.getInstance(layout.context.getApplicationContext()).getClientConfig();
        Logger.debug(TAG, "setWait(1) t2");
        // Sets the wait flag to -1 while the composer is open; finishSmsAction sets it back to 0
        // when the controller is active.
        clientConfig.setWait(-1);

        // Overwrites the shared layoutParams field. The window is not touch modal, so touches
        // outside it reach windows behind; outside touches are reported; and it may show over the
        // lock screen.
        layout.layoutParams =
                new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT, DeviceUtils.getOverlayType(),
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, PixelFormat
                        .TRANSPARENT);

        layout.layoutParams.gravity = Gravity.CENTER;

        if (layout.smsLayout == null) {
            // hasMeasuredHeight is evaluated once, when the composer is created, and it also
            // refreshes contentHeight.
            layout.smsLayout = new DialogLayout(layout.context, layout.hasMeasuredHeight(),
                    new CustomSmsCallback() {
                        @Override
                        public void onSendMessage(String message) {
                            // The typed text is stored first because sendSms reads smsMessage. An
                            // ID of 0 takes the normal send path.
                            layout.smsMessage = message;
                            layout.sendSms(0);
                            removeSmsLayout(layout);
                        }

                        @Override
                        public void onCancel() {
                            // Cancel removes the composer first, then runs the same finishing step
                            // as a send.
                            removeSmsLayout(layout);
                            layout.finishSmsAction();
                        }
                    });

            // Tapping the composer clears FLAG_NOT_FOCUSABLE on the main card's window so that it
            // can take focus.
            layout.smsLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearNotTouchable(layout);
                }
            });
        }

        try {
            // A view already attached is detached first, so the addView below does not fail on a
            // second call.
            if (layout.smsWindowManager != null && layout.smsLayout != null
                    && layout.smsLayout.getParent() != null) {
                layout.smsWindowManager.removeView(layout.smsLayout);
            }
        } catch (IllegalStateException e) {
            // View not attached to window manager
            e.printStackTrace();
            Logger.error(TAG, "Adding reminderLayout to reminderWm", e);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "Adding reminderLayout to reminderWm", e);
        }

        try {

            // The view is added only when overlay drawing is allowed; otherwise nothing is shown,
            // and the attach listener below is still registered.
            if (DeviceUtils.canDrawOverlays(layout.context)) {

                layout.smsWindowManager.addView(layout.smsLayout, layout.layoutParams);
            }
            layout.smsLayout.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(final View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });

        } catch (IllegalStateException e) {
            // View added already to window manager
            e.printStackTrace();
            Logger.error(TAG, "reminderLayout already added to reminderWm", e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logger.error(TAG, "IllegalArgumentException. e = ", e);
        }
    }

    /**
     * Makes the wic window focusable again
     */
    public static void clearNotTouchable(WICLayoutA layout) {
        Logger.debug(TAG, "handleCustomSearch");

        // Uses the application's controller rather than layout.controller, which finishSmsAction
        // sets to null.
        WICController controller = CalldoradoApplication.getInstance(layout.context).getWicController();
        controller.layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // The window layout is updated only when the card view exists; the cleared flag still
        // stays in the params.
        if (controller.wicView != null) {
            controller.windowManager.updateViewLayout(controller.wicView, controller.layoutParams);
        }
    }

    /**
     * sends a sms to choosen number with system message app
     * @param customID
     */
    public void sendSms(int customID) {

        // Re-reads the number from the current call info, replacing any number set through
        // setCallerPhoneNumber.
        phoneNumber = CalldoradoApplication.getInstance(context).getCallInfo().getPhoneNumber();

        // check if all is OK to send the SMS
        String problem = "";

        // IDs 1 and 2 skip sending entirely and go straight to finishSmsAction.
        if (customID == 1 || customID == 2) {
            Logger.debug(TAG, "User turned down sms permission. We do noting but create an Aftercall");

            finishSmsAction();
            return;
        }

        // The SIM state is checked only when both the number and the message are non-empty. A
        // state not listed in the switch leaves problem empty and is handled like READY.
        if (phoneNumber != null && phoneNumber.length() > 0 && smsMessage != null
                && smsMessage.length() > 0) {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getSimState()) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    problem = "SIM_STATE_ABSENT";
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    problem = "SIM_STATE_NETWORK_LOCKED";
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    problem = "SIM_STATE_PIN_REQUIRED";
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    problem = "SIM_STATE_PUK_REQUIRED";
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    // do nothing here
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    problem = "SIM_STATE_UNKNOWN";
                    break;
            }
        } else {
            problem = "MISSING PHONE NUMBER OR MESSAGE";
        }
        // With no SIM, problem is SIM_STATE_ABSENT. A status broadcast is sent, the code falls
        // through to the toast below, and finishSmsAction runs 3.5 s later.
        if (!problem.equals("")) {
            Logger.debug(TAG, "We could not send a sms due to error: " + problem);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("sms_status"));
        } else {
            // Without the permission nothing is sent, but the flow still finishes as if the
            // message had been sent.
            if (PermissionUtil.isGranted(context, Manifest.permission.SEND_SMS)) {
                SmsManager smsManager = SmsManager.getDefault();
                // divideMessage splits text longer than one SMS into parts. They are sent as one
                // multipart message with no sent or delivery intents.
                ArrayList<String> parts = smsManager.divideMessage(smsMessage);
                smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);
            }
            Logger.debug(TAG, "Creating aftercall");

            finishSmsAction();
            return;
        }

        // Reached only when problem is non-empty, because the success branch returns.
        if (!problem.equals("") && context != null && !problem.isEmpty()) {
            // Show error
            String str_error = "Failed to send SMS. Error: " + problem;
            Toast.makeText(context, str_error, Toast.LENGTH_LONG).show();
            // A main-looper handler runs finishSmsAction on the UI thread 3500 ms later, after the
            // long toast has had time to show.
            final Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishSmsAction();
                }
            }, 3500);
        }
    }

    /**
     * Triggers the aftercall once the sms flow is over
     */
    public final void finishSmsAction() {

        // The status broadcast goes out on every call, even when the aftercall is not triggered.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("sms_status"));

        final ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();

        // controller is set to null here, so a second call finds it null and does not trigger the
        // aftercall again.
        if (controller != null && controller.isActive) {
            Logger.debug(TAG, "setWait(0) t5");
            controller = null;
            clientConfig.setWait(0);

            // The action receiver is asked to start the aftercall, with a flag saying it comes
            // from the SMS flow.
            Intent acActivity = new Intent(context, ActionReceiver.class);
            acActivity.setAction("com.calldorado.android.intent.MAKE_CALL");
            acActivity.putExtra("shouldTriggerAcFromSms", true);
            context.sendBroadcast(acActivity);
        }
    }

    /**
     * Shared between the card and showSmsLayout, which replaces it with the composer's full-screen
     * params.
     */
    public WindowManager.LayoutParams layoutParams;
    public ImageView imageView;
    public boolean isShowing;
    /**
     * Created in the constructor and filled by addNoteFeatureLayout2.
     */
    public RelativeLayout noteContainer;

    public void clearNoteFeature() {
        // removes the stored note of the current number
        NumberMapStore store = CalldoradoApplication.getInstance(context).getNumberMapStore();
        // The number is mapped to null rather than removed, and then the whole map is saved back.
        store.getNumberMap().put(phoneNumber, null);
        store.saveNumberMap(store.getNumberMap());
        // After the note is cleared, the call manager reloads its recording feature and the client
        // config is saved.
        CallManager.getInstance(context).loadRecordingFeature();
        CalldoradoApplication.getInstance(context)
                .getClientConfig()
                .save();
    }

    /**
     * @param isMinimizedWic handles the view logic of the wic
     */
    public void updateViewState(boolean isMinimizedWic) {

        // Minimized state: only minimizedView is visible, and the custom view, if any, moves into
        // its spacer at 30x30 dp.
        if (isMinimizedWic) {
            expandedView.setVisibility(GONE);
            customizedView.setVisibility(GONE);
            minimizedView.setVisibility(VISIBLE);

            // A view can have only one parent, so every slot that might hold customView is emptied
            // before it is added.
            if (customView != null) {
                expandedView.actionContainer.removeAllViews();
                customizedView.clearViews();
                minimizedView.spacerLayout.removeAllViews();

                customView.setLayoutParams(new LinearLayout.LayoutParams(
                        DeviceUtils.dpToPx(30, minimizedView.context),
                        DeviceUtils.dpToPx(30, minimizedView.context)));
                minimizedView.spacerLayout.addView(customView);
            }

            // With a custom view, or when built minimized, the container wraps its content and
            // gets the rounded minimized background. Otherwise it stays 50 dp tall with the
            // standard background.
            if (customView != null || showMinimized) {
                container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.getLayoutParams().width = minimizedWidth;
                setWicBackground(false);
                minimizedView.addCornerImage(true);

            } else {
                container.getLayoutParams().height = collapsedHeight;
                container.getLayoutParams().width = minimizedWidth;
                setWicBackground(true);
                minimizedView.addCornerImage(false);
            }
        } else {

            // The customized state is used when contentView measures to a non-zero height. This
            // call also refreshes contentHeight.
            if (hasMeasuredHeight()) {
                customizedView.clearViews();
                expandedView.setVisibility(GONE);
                minimizedView.setVisibility(GONE);
                customizedView.setVisibility(VISIBLE);

                if (customView != null) {
                    expandedView.actionContainer.removeAllViews();
                    minimizedView.spacerLayout.removeAllViews();
                    customView.setLayoutParams(new LinearLayout.LayoutParams(
                            DeviceUtils.dpToPx(30, customizedView.context),
                            DeviceUtils.dpToPx(30, customizedView.context)));
                    // The custom view sits in the customized view's extra area at 30x30 dp.
                    customizedView.extraLayout.addView(customView);
                }

                // contentView goes into the customized view's left area after clearViews has run
                // on that view.
                customizedView.leftLayout.addView(contentView);

                container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                setWicBackground(true);

            } else {
                // Default expanded state: the action container is emptied first, then the custom
                // view, if present, is put back at 20x20 dp.
                expandedView.actionContainer.removeAllViews();
                expandedView.setVisibility(VISIBLE);
                customizedView.setVisibility(GONE);
                minimizedView.setVisibility(GONE);

                if (customView != null) {
                    minimizedView.spacerLayout.removeAllViews();
                    customizedView.clearViews();
                    customView.setLayoutParams(new LinearLayout.LayoutParams(
                            DeviceUtils.dpToPx(20, expandedView.context),
                            DeviceUtils.dpToPx(20, expandedView.context)));
                    expandedView.actionContainer.addView(customView);

                }

                container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.getLayoutParams().width = expandedWidth;
                setWicBackground(true);
            }
        }
        // The layout-param values above are edited in place, so requestLayout is needed for them
        // to take effect.
        container.requestLayout();
    }

    /**
     * @param title            header text for Note layout
     * @param header_bg_color  background color of Note layout
     * @param main_bg          background color of main section of Note layout
     * @param text_color       Color of text in the layout
     * @param line_color       Color of the seperator line of the layout
     * @param header_text_color Color of the text of the header
     *                         <p>
     *                         Create and add different layout to WIC when note feature is ON
     *                         </p>
     */
    public final void addNoteFeatureLayout2(String title, String header_bg_color, String main_bg,
                                            String text_color, String line_color, String
                                                    header_text_color) {

        Logger.debug(TAG, "addNoteFeatureLayout()   headerText=" + title + ",  header_bg_color=" +
                header_bg_color + "," + "    main_bg_color=" + main_bg + ",    text_color=" +
                text_color + "," + "     phone=" + phoneNumber);

        // Notes live in the cdoNoteFeature preferences, keyed by phone number; an empty string
        // default means no note.
        SharedPreferences sharedPreferences = context.getSharedPreferences("cdoNoteFeature",
                Context.MODE_PRIVATE);

        String lastCallData = sharedPreferences.getString(phoneNumber, "");
        Logger.debug(TAG, "#1 lastCallData = " + lastCallData);

        // If nothing is found, it retries with the number stripped of its country prefix.
        // Exceptions from cleaning are ignored and count as no note.
        if (lastCallData == null || lastCallData.isEmpty()) {
            try {
                String cleanNo = getCleanPhoneNumber(phoneNumber);
                Logger.debug(TAG, "clean no = " + cleanNo);
                if (cleanNo != null && !cleanNo.isEmpty()) {
                    sharedPreferences = context.getSharedPreferences("cdoNoteFeature",
                            Context.MODE_PRIVATE);
                    lastCallData = sharedPreferences.getString(cleanNo, "");
                }
            } catch (Exception e) {
            }
        }

        if (lastCallData != null && !lastCallData.isEmpty()) {
            Logger.debug(TAG, "Crating note layout");

            // Stored values have the form time;;note. For example, "10:15;;Call back" splits into
            // "10:15" and "Call back". A value with no ";;", or with an empty note part, leaves
            // the panel unchanged.
            final String[] finalLastCallData = lastCallData.split(";;");
            if (finalLastCallData.length > 1 && finalLastCallData[1] != null && !finalLastCallData[1].isEmpty()) {

                noteContainer.setVisibility(VISIBLE);
                // The container grows to 270 dp to make room for the 90 dp note panel.
                expandedHeight = DeviceUtils.dpToPx(270, context);

                container.getLayoutParams().height = expandedHeight;
                container.requestLayout();

                LinearLayout.LayoutParams paramsRelNoteCont = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(90, context));

                noteContainer.setLayoutParams(paramsRelNoteCont);

                RelativeLayout.LayoutParams linParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                LinearLayout linLayout = new LinearLayout(context);
                linLayout.setLayoutParams(linParams);
                linLayout.setOrientation(LinearLayout.VERTICAL);

                // The header is built only when the header background, title and text color are
                // non-empty. The header text color is parsed as well; both callers fall back to
                // the text color when it is unset.
                if (header_bg_color != null && !header_bg_color.isEmpty() && title != null
                        && !title.isEmpty() && text_color != null && !text_color.isEmpty()) {
                    LinearLayout.LayoutParams headerlayoutParams = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(30, context));

                    headerlayoutParams.gravity = Gravity.CENTER;

                    LinearLayout headerLayout = new LinearLayout(context);
                    headerLayout.setLayoutParams(headerlayoutParams);
                    headerLayout.setGravity(Gravity.CENTER);
                    headerLayout.setOrientation(LinearLayout.VERTICAL);
                    // Color.parseColor throws IllegalArgumentException on a malformed string.
                    // handleCustomFeatures catches that around this call; the listener in
                    // setCallerName does not.
                    headerLayout.setBackgroundColor(Color.parseColor(header_bg_color));

                    TextView noteText = new TextView(context);
                    noteText.setText(title);
                    noteText.setTextColor(Color.parseColor(header_text_color));
                    noteText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            XMLAttributes.getInstance(context).headerTextSize);

                    Typeface myCustomFont = Typeface.create("sans-serif-condensed", Typeface.BOLD);

                    noteText.setTypeface(myCustomFont);
                    noteText.setGravity(Gravity.CENTER);
                    headerLayout.addView(noteText);
                    linLayout.addView(headerLayout);

                }

                ImageView lineView = new ImageView(context);
                LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(2, context));
                lineView.setLayoutParams(lineLayoutParam);
                // line_color is parsed only when set, so a set divider color must be valid even
                // when no header or note row is drawn.
                if (line_color != null) lineView.setBackgroundColor(Color.parseColor(line_color));
                linLayout.addView(lineView);

                // The note row needs both the time and the note parts, plus a text color and a
                // main background color.
                if (finalLastCallData[0] != null && !finalLastCallData[0].isEmpty() &&
                        finalLastCallData[1] != null && !finalLastCallData[1].isEmpty() &&
                        text_color != null && !text_color.isEmpty() && main_bg != null && !main_bg
                        .isEmpty()) {
                    LinearLayout.LayoutParams mainLayoutParams = new LinearLayout
                            .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            DeviceUtils.dpToPx(58, context));

                    LinearLayout mainLayout = new LinearLayout(context);
                    mainLayout.setLayoutParams(mainLayoutParams);
                    mainLayout.setOrientation(LinearLayout.HORIZONTAL);
                    mainLayout.setBackgroundColor(Color.parseColor(main_bg));
                    mainLayout.setPadding(DeviceUtils.dpToPx(10, context), DeviceUtils.dpToPx(5, context),
                            DeviceUtils.dpToPx(10, context), DeviceUtils.dpToPx(5, context));

                    // Zero width with weight 1 lets the note text take the remaining width. The
                    // time keeps its natural size on the right, 20 dp away.
                    LinearLayout.LayoutParams linNoteParams = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    linNoteParams.setMargins(0, 0, DeviceUtils.dpToPx(20, context), 0);
                    LinearLayout noteLayout = new LinearLayout(context);
                    noteLayout.setLayoutParams(linNoteParams);

                    LinearLayout timeParent = new LinearLayout(context);

                    LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                    timeParent.setLayoutParams(timeParams);
                    timeParent.setGravity(Gravity.RIGHT);

                    TextView mainNoteText = new TextView(context);
                    mainNoteText.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

                    mainNoteText.setText(finalLastCallData[1]);
                    mainNoteText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            XMLAttributes.getInstance(context).noteTextSize);

                    Typeface myCustomFont2 = Typeface.create("sans-serif-light", Typeface.NORMAL);
                    mainNoteText.setTypeface(myCustomFont2);

                    mainNoteText.setTextColor(Color.parseColor(text_color));
                    mainNoteText.setEllipsize(TextUtils.TruncateAt.END);
                    mainNoteText.setSingleLine(false);
                    // The note wraps to at most three lines and is cut with an ellipsis after
                    // that.
                    mainNoteText.setMaxLines(3);

                    noteLayout.addView(mainNoteText);
                    mainLayout.addView(noteLayout);

                    TextView mainTimeText = new TextView(context);
                    mainTimeText.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

                    timeParent.addView(mainTimeText);
                    // Index 0 of the split value is shown as the time on the right.
                    mainTimeText.setText(finalLastCallData[0]);
                    mainTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            XMLAttributes.getInstance(context).noteTextSize);
                    mainTimeText.setTypeface(myCustomFont2);
                    mainTimeText.setTextColor(Color.parseColor(text_color));

                    mainLayout.addView(timeParent);
                    linLayout.addView(mainLayout);
                }

                noteContainer.addView(linLayout);
                noteContainer.invalidate();

                // The panel is already added in the constructor, so this add runs only if it has
                // been detached since.
                if (noteContainer.getParent() == null) {
                    container.addView(noteContainer);
                }
                container.invalidate();
            }

        } else {
            // No note for the number: the panel is hidden and the container's target height
            // returns to 180 dp.
            Logger.debug(TAG, "lastCallData either null or empty -removing note layout");
            noteContainer.setVisibility(GONE);
            expandedHeight = DeviceUtils.dpToPx(180, context);
            container.getLayoutParams().height = expandedHeight;
            noteContainer.invalidate();
            container.invalidate();

            invalidate();
        }
    }

    /**
     * @param phone Method to clean the phone number passed to remove all + and 00
     */
    public final String getCleanPhoneNumber(String phone) {
        // Returns null for null or one-character input, and for a prefixed number that matches no
        // country code. Numbers without a prefix are returned with spaces removed.
        Logger.debug(TAG, "getCleanPhoneNo()   phone = " + phone);

        if (phone != null && phone.length() > 1) {
            phone = phone.replace(" ", "");
            // The two-character substring is safe because the length was checked to be over 1.
            if (phone.charAt(0) == '+' || phone.substring(0, 2).equals("00") || phone.charAt(0)
                    == '(') {

                // Codes are tried in the entry set's iteration order, and the first match returns.
                Set<Map.Entry<String, Integer>> st =
                        new CountryCodes().codes.entrySet();
                for (Map.Entry<String, Integer> me : st) {
                    String prefix = me.getValue() + "";
                    // "+4712345678" with code 47: characters 1 to 2 are "47", so "12345678" is
                    // returned.
                    if (prefix != null && phone.charAt(0) == '+' && phone.length() > prefix
                            .length() && phone.substring(1, prefix.length() + 1).equals(prefix)) {
                        return phone.substring(prefix.length() + 1);
                    } else if (prefix != null && phone.substring(0, 2)
                            .equals("00") && phone.length() > prefix.length() + 1 && phone
                            .substring(2, prefix.length() + 2).equals(prefix)) {
                        // "004712345678" with code 47: characters 2 to 3 are "47", so "12345678"
                        // is returned.
                        return phone.substring(prefix.length() + 2);
                    } else if (phone.charAt(0) == '(' && phone.contains(")") && phone.length()
                            > phone.indexOf(')') && phone.substring(0, phone.indexOf(')'))
                            .contains(prefix)) {
                        return phone.substring(phone.indexOf(')') + 1);
                    }
                }

            } else {
                return phone;
            }
        }
        return null;
    }

    /**
     * Callback for the SMS composer: onSendMessage receives the typed text, and onCancel closes it
     * without sending.
     */
    public interface CustomSmsCallback {
        void onSendMessage(String message);

        void onCancel();
    }

    /**
     * Returns the most recently constructed layout, or null if none has been built yet.
     */
    public static WICLayoutA getInstance() {
        return sInstance;
    }

    /**
     * @param orangeHax adds a background to the wic layout
     */
    private void setWicBackground(boolean orangeHax) {
        // The color comes from the color config and depends on the spam flag. Both gradient stops
        // are equal, so the shape renders as a flat color.
        int color_a = CalldoradoApplication.getInstance(context).getColorConfig()
                .getWicBgColor(isImageSpam);
        final int[] colors = {color_a, color_a};
        GradientDrawable bc =
                new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        // mutate gives this drawable its own state, so setting corner radii does not affect other
        // drawables.
        bc.mutate();
        int cornerRadiusValue = DeviceUtils.dpToPx(40, context);
        float cornerRadiusPixel = DeviceUtils.dpToPx(5, context);
        // The container always gets at least a transparent color, so getBackground is non-null for
        // the alpha methods.
        container.setBackgroundColor(Color.TRANSPARENT);

        if (orangeHax) {
            container.setPadding(0, 0, 0, 0);

            if (!hasMeasuredHeight()) {
                // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so
                // the left corners round at 40 dp and the right corners stay square.
                bc.setCornerRadii(new float[]{cornerRadiusValue, cornerRadiusValue, 0, 0, 0, 0,
                        cornerRadiusValue, cornerRadiusValue});

                container.setBackgroundDrawable(bc);
            }

            ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
            boolean isCustomVisibilityOn =
                    clientConfig.isWicMinimized();

            // With the minimized config flag on, no custom view, contentHeight above 14 and not
            // built minimized, the left-rounded shape moves to the minimized child at 50 dp, and
            // contentHeight becomes the container's top padding.
            if (customView == null && minimizedView != null && contentHeight > 14 && !showMinimized && isCustomVisibilityOn) {
                container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.setPadding(0, contentHeight, 0, 0);

                bc.setCornerRadii(new float[]{cornerRadiusValue, cornerRadiusValue, 0, 0, 0, 0,
                        cornerRadiusValue, cornerRadiusValue});

                minimizedView.getLayoutParams().height = collapsedHeight;
                minimizedView.setBackgroundDrawable(bc);
            }
            // customizedView is null during the constructor's call, so this branch runs only on
            // later calls.
            if (customizedView != null) {
                if (customView == null && !showMinimized) {
                    customizedView.setBackgrounds(false);
                    customizedView.addLogoView(false);

                } else {
                    customizedView.addLogoView(true);
                }
            }

        } else {
            // Minimized style: 25 dp on the top-left and top-right, a square bottom-right, and 5
            // dp on the bottom-left. The content height is kept as top padding.
            cornerRadiusValue = DeviceUtils.dpToPx(25, context);
            container.setPadding(0, contentHeight, 0, 0);
            bc.setCornerRadii(new float[]{cornerRadiusValue, cornerRadiusValue, cornerRadiusValue,
                    cornerRadiusValue, 0, 0, cornerRadiusPixel, cornerRadiusPixel});

            minimizedView.setBackgroundDrawable(bc);
        }

    }

    @Override
    public void setCallerName(String name) {
        // The name reaches the children only once they exist; the minimized view updates just its
        // image and initial.
        callerName = name;

        if (expandedView != null) {
            expandedView.setName(callerName);
            expandedView.setCallerImageAndInitial(callerName);
            customizedView.setName(callerName);
            customizedView.setCallerImageAndInitial(callerName);
            minimizedView.setCallerImageAndInitial(callerName);
        }

        String outgoingOrUnknownCallerID = PhoneNumberFormatter.format(
                CalldoradoApplication.getInstance(context).getCallInfo().getPhoneNumber());

        // When the name differs from the formatted call number, and the note panel has not yet
        // been loaded, it is loaded after the next layout pass.
        if (!outgoingOrUnknownCallerID.equals(name)) {
            if (!isInitialized) {
                phoneNumber =
                        CalldoradoApplication.getInstance(context).getCallInfo().getPhoneNumber();
                container.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself first so that it runs only once per
                                // registration.
                                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                isInitialized = true;
                                SharedPreferences featureConfig = context
                                        .getSharedPreferences("feature_config", Context.MODE_PRIVATE);
                                addNoteFeatureLayout2(
                                        featureConfig.getString("headerText", null),
                                        featureConfig.getString("colorBgHeader", null),
                                        featureConfig.getString("colorBgMain", null),
                                        featureConfig.getString("colorText", null),
                                        featureConfig.getString("colorDivider", null),
                                        featureConfig.getString("colorHeaderText",
                                                featureConfig.getString("colorText", null)));
                            }
                        });
            }
        }

        Logger.debug(TAG, "setCallerName " + callerName);
    }

    @Override
    public void setCallerPhoneNumber(String callerPhoneNumber, Search search) {
        // Fallback chain: the given number, then the search's number, then its action popup
        // number. search must be non-null when the given number is empty.
        phoneNumber = callerPhoneNumber;

        Logger.debug(TAG, "setCallerPhoneNumber " + callerPhoneNumber);
        if (TextUtils.isEmpty(callerPhoneNumber)) {

            phoneNumber = search.getPhoneNumber();
            if (TextUtils.isEmpty(phoneNumber)) {
                String actionPopupTelnum = search.getActionPopupNumber();

                phoneNumber = actionPopupTelnum;
            }

        }

        Logger.debug(TAG, "setCallerPhoneNumber 2" + callerPhoneNumber);
        if (expandedView != null) {
            // Only the expanded and customized views show the phone number.
            expandedView.setPhone(phoneNumber);
            customizedView.setPhone(phoneNumber);
        }
    }

    /**
     * @param callerAddress basically sets the address for the expanded view address element
     */
    @Override
    public void setCallerAddress(String callerAddress) {
        // Also runs handleCustomFeatures, so setting the address is the step that rebuilds the
        // custom view, the note panel and the view state.
        Logger.debug(TAG, "setCallerAddress " + callerAddress);
        if (expandedView != null) {
            expandedView.setAddress(callerAddress);
            customizedView.setAddress(callerAddress);
        }
        handleCustomFeatures();
    }

    /**
     * restores the alpha of the UI elements within the wic
     */
    public void restoreAlpha() {
        // Restores full opacity; the background alpha uses the 0 to 255 scale, and the views use 0
        // to 1.
        container.getBackground().setAlpha(255);
        expandedView.setAlpha(1f);
        customizedView.setAlpha(1f);
        minimizedView.setAlpha(1f);

        if (customView != null) {
            customView.setAlpha(1f);
        }

        if (contentView != null) {
            contentView.setAlpha(1f);
        }
    }

    /**
     * dims the alpha of the wic
     */
    public void dimAlpha() {
        // Dims the background to alpha 100 of 255 and the views to 0.4, reversing what
        // restoreAlpha sets.
        container.getBackground().setAlpha(100);
        expandedView.setAlpha(.4f);
        customizedView.setAlpha(.4f);
        minimizedView.setAlpha(.4f);

        if (customView != null) {
            customView.setAlpha(.4f);
        }

        if (contentView != null) {
            contentView.setAlpha(.4f);
        }
    }

    /**
     * These overrides do nothing for this layout.
     */
    @Override
    public void setDismissed(boolean dismissed) {

    }

    @Override
    public void setAnimating(boolean animate) {
    }

    @Override
    public void setExtra(String method, Object extra) {
    }

    /**
     * @return true if we are loading a content view for the wic
     */
    public boolean hasMeasuredHeight() {
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size.
        // contentHeight is updated even when the result is false.
        if (contentView != null) {
            try {
                contentView.measure(0, 0);
                // sets the height of the wic frame
                contentHeight = contentView.getMeasuredHeight() + DeviceUtils.dpToPx(4, context);
                return contentView.getMeasuredHeight() != 0;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public String getCallerName() {
        return callerName;
    }

    @Override
    public void setSearch(Search search) {
        try {
            // The search is stored even when it has no results; the children are updated only when
            // there are results.
            this.search = search;

            if (expandedView != null && Search.hasResults(search)) {
                boolean isOnCalldoradoBlacklist;
                // Only the first contact's blacklist flag is considered.
                if (search.contacts.get(0).blacklisted) {
                    isOnCalldoradoBlacklist = true;
                } else {
                    isOnCalldoradoBlacklist = false;
                }

                // The assignment stores the spam result in isImageSpam. setWicBackground reads
                // that flag for its color, which is why the background is rebuilt below.
                if (isImageSpam = search.isSpam()) {
                    expandedView.setName(StringResources.getInstance(context).spamCallerName);
                    expandedView.setTextColors(true);
                    customizedView.setName(StringResources.getInstance(context).spamCallerName);

                    customizedView.applyTheme(true);
                    Logger.debug(TAG, "Image spam");

                    String callerPackageName;
                    try {
                        // The same reflective lookup as in requestSmsPermission; here the result
                        // is only used for a debug log.
                        byte seed = (byte) (decodeSeed & 5);
                        byte start = ENCODED_DATA[38];
                        Class<?> targetClass = Class.forName(decode(seed, start, start));
                        byte methodSeed = ENCODED_DATA[38];
                        byte methodStart = (byte) (methodSeed + 1);
                        callerPackageName = (String) targetClass
                                .getMethod(decode(methodSeed, methodStart, methodStart), null)
                                .invoke(context, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    if (BlockedPackages.isTrusted(callerPackageName)) {
                        Logger.debug(TAG, "Image spam in!");
                    }
                    setWicBackground(true);
                }

                // The image state is updated for spam and non-spam results alike; the customized
                // view's helper is called with mode 2.
                expandedView.setImageState(isImageSpam, isOnCalldoradoBlacklist, search);
                if (customizedView != null) {
                    customizedView.imageViewHelper
                            .setView(isImageSpam, search, 2);
                }

                if (minimizedView != null) {
                    minimizedView.updateContact(isImageSpam, search);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    /**
     * handles checks and posts for opening custom sdk button
     */
    public final void handleCustomFeatures() {
        // The host-supplied view gets the current number and name and is wrapped. customView is
        // replaced on every call where one exists.
        CalldoradoCustomView custom_view_button =
                CalldoradoApplication.getInstance(context)
                        .getCustomView();
        Logger.debug(TAG, "handleCustomWICfeatures: customViewButton = " + custom_view_button);
        if (custom_view_button != null) {
            custom_view_button.setSnackBarContainer(null);
            custom_view_button.setCalldoradoContext(context);
            custom_view_button.setFeatureConfig("phone_number", phoneNumber);
            custom_view_button.setFeatureConfig("contact_name", callerName);
            customView = DeviceUtils.wrapCustomView(custom_view_button);
        }


        Logger.debug(TAG, "handleCustomWICfeatures: phoneNumber = " + phoneNumber + ", " +
                "callerName = " + callerName);
        CalldoradoApplication.getInstance(context).getFeatureConfig();
        SharedPreferences sharedPreferences = context.getSharedPreferences("feature_config",
                Context.MODE_PRIVATE);

        // The note panel is built only when the stored feature type is 1.
        if (sharedPreferences.contains("type") && sharedPreferences.getInt("type", 0) == 1) {
            String headerText = sharedPreferences.getString("headerText", null);
            String noteBgColor = sharedPreferences.getString("colorBgMain", null);
            String headerBgColor = sharedPreferences.getString("colorBgHeader", null);
            String lineColor = sharedPreferences.getString("colorDivider", null);
            String textColor = sharedPreferences.getString("colorText", null);
            String headerTextColor = sharedPreferences.getString("colorHeaderText", null);
            // The header text falls back to the text color when no header color is stored.
            if (headerTextColor == null) headerTextColor = textColor;
            try {
                addNoteFeatureLayout2(headerText, headerBgColor, noteBgColor, textColor,
                        lineColor, headerTextColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The view state follows the stored minimized flag here, not showMinimized.
        updateViewState(CalldoradoApplication.getInstance(context).getClientConfig()
                .isWicMinimized());

        invalidate();
    }

    /**
     * Rebuilds a string from ENCODED_DATA. Reading starts at index start*22 + 4, the length is 23
     * - 9*lengthFactor, and the first byte is 103 - 6*offset. Each following byte is the previous
     * value minus the data byte minus 8. For example, start 1 begins reading at index 26.
     */
    public static String decode(short offset, byte start, byte lengthFactor) {
        byte[] data = ENCODED_DATA;
        int index = start * 22 + 4;
        int length = 23 - lengthFactor * 9;
        int value = 103 - offset * 6;
        // A length of 0 makes the first write fail, and a negative length fails at allocation.
        byte[] out = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = index++ + -value - 8;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            // The byte cast keeps only the low 8 bits of the running value.
            out[position] = (byte) value;
            if (position == last) {
                // The hibyte String constructor with 0 maps each byte b to the char (b & 0xFF), so
                // the bytes are read as unsigned.
                return new String(out, 0);
            }
            position++;
            byte next = data[index];
            index++;
            value = value + -next - 8;
        }
    }

    /**
     * The generic cast is unchecked and erased, so the throwable is rethrown as it is, checked or
     * not. The RuntimeException return type lets callers write "throw sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
