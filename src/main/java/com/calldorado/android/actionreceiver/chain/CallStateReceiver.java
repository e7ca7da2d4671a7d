/*
 * Reacts to phone-state and outgoing-call broadcasts as one link in an IntentHandler chain, and
 * drives the caller-ID window (the WIC) and the after-call screen for each call. processIntent2
 * filters each intent and keeps the shared PhoneStateData in step. onCallStateChanged turns state
 * changes into onCallStarted2 (reset per-call state, check blocking, start ad loading, look up the
 * number, show the WIC) or handleCallEnded (measure the call, pick a search result). The result
 * goes through onSearchResultReady or startUnknown, and generateIntentToActivity finally opens
 * CallerIdActivity. State shared between calls and broadcasts lives in the application-wide
 * PhoneStateData and ClientConfig, the current search, the inherited task pool sharedHelper and
 * the inherited static initialized flag.
 */
package com.calldorado.android.actionreceiver.chain;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.ads.BlockedPackages;
import app.ads.CallDurationInfo;
import app.ads.CallManager;
import app.ads.CallRecord;
import app.ads.DispatchHandler;
import app.ads.PhoneStateData;
import app.ads.ResultCallback;
import app.ads.StringResources;

import com.calldorado.CallRecorder;
import com.calldorado.analytics.StatsDispatcher;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CallInfoHolder;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.InitState;
import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ad.AdLoadingState;
import com.calldorado.android.blocking.BlockChecker;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.db.dao.ReEngagementDatabase;
import com.calldorado.android.db.dao.EventModel;
import com.calldorado.android.notifications.OverlayNotificationDismissedReceiver;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.wic.WICController;
import com.calldorado.data.Address;
import com.calldorado.data.Blacklist;
import com.calldorado.data.Email;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;
import com.calldorado.data.Setting;
import com.calldorado.data.Url;
import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.calldorado.util.DebugHelper;
import com.calldorado.util.DeviceUtils;
import com.calldorado.util.PermissionUtil;
import com.calldorado.util.PhoneUtil;

import shared.common.log.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Fields used here but not declared here (application, intent, nextHandler, sharedHelper,
 * initialized, lock) come from IntentHandler. Intents this class does not consume are passed on to
 * nextHandler, so the chain continues past it.
 */
public class CallStateReceiver extends IntentHandler {
    /**
     * Byte table read only by decodeString. The class and method names used for the two reflective
     * lookups are built from it, so any change to its contents or length changes what those
     * lookups resolve.
     */
    public static final byte[] encodedBytes = {73, -59, -109, 100, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
    /**
     * Only the lowest bit of this value is used, as the seed passed to decodeString for the class
     * name.
     */
    public static int cipherKey = 95;
    public static final String TAG = CallStateReceiver.class.getSimpleName();

    /**
     * Taken from the application, so the WIC instance is shared with any other code that uses the
     * same application object.
     */
    public WICController wicController;
    /**
     * Application-wide call state: the number, incoming flag, blocked flag, timestamps and the
     * last stored call state. Almost every method here reads and writes it, so it carries data
     * from one broadcast to the next.
     */
    public PhoneStateData phoneStateData;
    /**
     * In this class only its cleanNumber field is written, at call start, with the number stripped
     * of separators.
     */
    public CallInfoHolder serverSearchHolder;
    public ClientConfig clientConfig;
    public Context context2;
    /**
     * Captured from the stored phone state when the object is built. Within this class it is
     * reassigned only in the idle case of onCallStateChanged, so processIntent2 compares each
     * broadcast against the state stored before this object existed, not against the state it just
     * stored.
     */
    public int previousState;
    /**
     * Merged settings loaded by processIntent2. onCallStarted2, handleCallEnded,
     * onSearchResultReady, startUnknown and startSearchFromPostPopulate dereference it, so
     * processIntent2 must have run on this object first or they fail with a NullPointerException.
     */
    public Setting currentSetting;
    /**
     * Set to true by processIntent2 when blocking is on while the main feature cannot run; nothing
     * in this class sets it back to false.
     */
    public boolean blockingActivated = false;
    // Calldorado is activated once its first handshake with the server succeeded.
    public boolean activated;

    /**
     * Every collaborator is fetched from the application object set up by the superclass
     * constructor, so super(context) must run before these lookups. A zero activation time means
     * activated is false for the whole life of this object.
     */
    public CallStateReceiver(Context context) {
        super(context);
        this.context2 = context;
        clientConfig = application.getClientConfig();
        wicController = application.getWicController();
        phoneStateData = application.getPhoneStateData();
        previousState = phoneStateData.getPhoneState();
        serverSearchHolder = application.getCallInfoHolder();
        activated = clientConfig.getActivationDate().getTime() != 0;
    }

    /**
     * Copies the current search from ClientConfig onto the WIC. It touches UI, so it is only
     * reached through postServerResponseToWic, which posts it to the main looper. With no current
     * search it does nothing.
     */
    private void setSearchOnWic() {
        Search search = clientConfig.getCurrentSearch();
        if (search != null) {
            Logger.d(TAG,
                    "setSearchOnWic search = " + search.toString());
            // A search without a first number string shows the default WIC title together with the
            // raw phone number; a search with one is shown as a full reply.
            if (Search.getFirstNumberString(search) == null) {
                wicController.setStatus2(StringResources.getInstance(context2).defaultWicTitle, phoneStateData.getPhoneNumber());
            } else {
                wicController.setWicReply(search);
            }

            // Show the WIC and schedule its display
            wicController.showContainer();
            wicController.scheduleShow();
        }

    }


    /**
     * Reports whether the display is interactive; within this class it only feeds log output.
     */
    public final boolean isScreenInteractive() {
        PowerManager powerManager = (PowerManager) context2.getSystemService(Context.POWER_SERVICE);

        return powerManager.isInteractive();
    }

    /**
     * Reports whether the keyguard is showing; like the method above it is only used in log output
     * here.
     */
    public final boolean isKeyguardLocked2() {
        KeyguardManager km = (KeyguardManager) context2.getSystemService(Context.KEYGUARD_SERVICE);

        return km.isKeyguardLocked();
    }

    /**
     * True only when the screen is on and not behind the keyguard; used only for logging at WIC
     * start.
     */
    public final boolean isScreenInteractiveAndUnlocked() {
        return isScreenInteractive() && !isKeyguardLocked2();
    }

    /**
     * Sends a demo search response to the WIC and the reply handler.
     */
    private void sendDemoResponse() {
        // Builds a fixed one-item business search and sends it to both the WIC and the reply
        // handler, in place of a server answer. onCallStarted2 posts it 1500 ms after call start
        // when demo mode is on and the caller is not a contact.
        CommReplyHandler commReplyHandler = new CommReplyHandler(context2);
        Search search = Search.empty();

        // A status of 0 is neither 100 nor 101, the two codes that onSearchResultReady and
        // startUnknown treat specially.
        search.statusCode = 0;

        // Every list field of the item is filled with exactly one entry, so code that reads the
        // first phone, address or URL finds one.
        Item item = new Item();

        item.id = "0";

        item.type = "business";
        item.source = "de-dastelefonbuch";
        item.rating = 3.0F;
        item.verified = Boolean.TRUE;
        item.name = "Demo Pizza";
        item.sponsored = Boolean.TRUE;

        ArrayList<Url> urls = new ArrayList<>();
        Url url = new Url();
        url.address = "www.demo-restaurant.example";
        urls.add(url);
        item.urls = urls;

        ArrayList<String> categories = new ArrayList<>();
        categories.add("Pizza");
        item.categories = categories;

        ArrayList<Address> addresses = new ArrayList<>();
        Address address = new Address();
        address.city = "Berlin";
        address.street = "Musterstr.";
        address.houseNumber = "1";
        address.zip = "12439";
        address.country = "Germany";
        address.countryCode = "de";
        addresses.add(address);
        item.addresses = addresses;

        ArrayList<Phone> phones = new ArrayList<>();
        Phone phone = new Phone();
        phone.number = "1111";
        phone.type = "business";
        phones.add(phone);
        item.phones = phones;

        ArrayList<Email> emailAddresses = new ArrayList<>();
        Email email = new Email();
        email.address = "contact@demo-restaurant.example";
        email.type = "unknown";
        emailAddresses.add(email);
        item.emails = emailAddresses;

        ArrayList<Item> items = new ArrayList<>();
        items.add(item);
        search.items = items;

        // The WIC may be absent, so the WIC update is guarded; the reply handler below still gets
        // the search.
        if (wicController != null) {
            wicController.setWicReply(search);
        }
        // processReply2 receives a list whose only element is the search, a null first argument
        // and an empty intent with no action or extras.
        ArrayList<Object> c = new ArrayList<Object>();
        c.add(search);
        commReplyHandler.processReply2(null, c, new Intent());


        Logger.log(TAG, "BROADCASTING DEMO RESPONSE");
    }

    /**
     * Entry point for each broadcast. It refreshes settings and blocking flags, then takes one of
     * three paths: an SMS-triggered after-call, the active path for outgoing-call and phone-state
     * intents, or the inactive path that only gathers statistics and block checks. Any throwable,
     * checked or not, leaves unchanged through rethrow.
     */
    @Override
    public final void processIntent2(Intent intent) {
        try {
            // Stored on the inherited field so other handler code can read the intent being
            // processed.
            this.intent = intent;

            // The blocked flag is cleared on every broadcast; only the block checks run later in
            // this call chain can set it again for the current call.
            if (phoneStateData != null) {
                phoneStateData.setBlocked(false);
            }

            Logger.log(TAG, "CanDrawOverlay=" + PermissionUtil.canDrawOverlay(context2));

            // An intent carrying shouldTriggerAcFromSms skips every activation and state check and
            // goes straight to the end-of-call flow, after loading settings, because
            // handleCallEnded and the methods it calls read currentSetting.
            if (intent.getBooleanExtra("shouldTriggerAcFromSms", false)) {
                Logger.log(TAG, "processIntent()   starting Aftercall after sending a sms");
                currentSetting = application.getScreenPrioStore().getMergedSettings();
                handleCallEnded();
                return;
            }

            // The recording feature is loaded before the settings merge and before any call start,
            // so CallManager's recording queries later in onCallStarted2 see it.
            CallManager.getInstance(context2).loadRecordingFeature();

            currentSetting = application.getScreenPrioStore().getMergedSettings();

            Logger.log(TAG, "isDisabled = " + currentSetting.isDisabled()
                    + ", isActivated = " + activated
                    + ", blockActivated = " + clientConfig.isBlockActivated());

            // Read once here so the gate below and the inactive branch use the same value for this
            // broadcast.
            boolean isDisabled = currentSetting.isDisabled();

            Logger.log(TAG, "Util.isCalldoradoAccepted(context) = " +
                    DeviceUtils.isCalldoradoAccepted(context2));

            // Blocking is on while Calldorado itself is disabled, not activated or not accepted
            if (clientConfig.isBlockActivated()
                    && (isDisabled || (!activated || !DeviceUtils.isCalldoradoAccepted(context2)))) {

                // Once true, this stays true for this object; the inactive branch and
                // onCallStarted2 read it later to skip normal handling.
                blockingActivated = true;

                DebugLog.appendBoolean(new StringBuilder("blockingButNotCdoActivated = "), blockingActivated, TAG);
            }

            // A phone-state statistic is dispatched for every broadcast that gets past the SMS
            // shortcut, before the active/inactive decision.
            StatsDispatcher.dispatch(context2, "Phone State");


            // The active path needs all three: not disabled in settings, activated, and accepted
            // by the user. Failing any one sends the intent to the inactive branch below.
            if (!isDisabled && activated && DeviceUtils.isCalldoradoAccepted(context2)) {

                // Outgoing-call intents only record the dialed number and the outgoing direction;
                // the call itself starts later through a phone-state broadcast. This branch
                // returns without forwarding to nextHandler.
                if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                    Logger.d(TAG, "ACTION NEW_OUTGOING_CALL");
                    Logger.log(TAG, "Intent extra: " + PhoneUtil.describeExtras(intent));
                    if (isDisabled || !activated) {
                        Logger.log(TAG, "cdo deactivated2");
                        if (isDisabled) {
                            StatsReceiver.logCdoDeactivatedCall(context2);
                        }

                        if (nextHandler != null) {
                            nextHandler.processIntent2(intent);
                        }
                        StatsReceiver.logEventIfAllowed(context2, "noshow", null);
                        DeviceUtils.reportEvent(context2, "noshow", DeviceUtils.Target.crashlytics, "");
                        return;
                    }
                    // The number comes from EXTRA_PHONE_NUMBER and falls back to the resultData
                    // extra when that is null; both may be null.
                    String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                    Logger.log(TAG, "Previous saved number: " + phoneStateData.getPhoneNumber());
                    String extraData = intent.getStringExtra("resultData");

                    DebugLog.logString(extraData, "Extra result data: ", TAG);

                    if (number == null) {
                        number = extraData;
                    }

                    Logger.log(TAG, "EXTRA_PHONE_NUMBER: " + number);

                    // The trimmed number replaces any stored number, and the call is marked
                    // outgoing before the phone-state broadcasts arrive.
                    String trimmed = PhoneUtil.trimNumber(number);
                    DebugLog.logString(trimmed, "trimmed: ", TAG);

                    phoneStateData.setPhoneNumber(trimmed);
                    phoneStateData.setIncomingCall(false);

                    // Value resolved reflectively from encoded class and method names
                    String reflectedValue;
                    // Builds a class name and a no-argument method name with decodeString, invokes
                    // that method on context2 and expects a String back. A failure to resolve or
                    // invoke is thrown on, ending the handling of this broadcast.
                    try {
                        byte seed = (byte) (cipherKey & 1);
                        Class<?> targetClass = Class.forName(decodeString(seed, seed, encodedBytes[38]));
                        byte methodSeed = encodedBytes[38];
                        reflectedValue = (String) targetClass.getMethod(decodeString(methodSeed, methodSeed, (byte) (methodSeed + 1)), null)
                                .invoke(context2, null);
                    } catch (Throwable throwable) {
                        // Reflection wraps exceptions thrown by the invoked method; the cause,
                        // when present, is thrown instead so callers see the original exception.
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }

                    // When BlockedPackages accepts the resolved value, any blocked flag on the
                    // current call is cleared.
                    if (BlockedPackages.isTrusted(reflectedValue)) {
                        Logger.d(TAG, "!!!!!!!!!!!!IN CIAx2!!!!!!!!!!!");
                        if (phoneStateData.isBlocked()) {
                            phoneStateData.setBlocked(false);
                        }
                    }

                    return;
                } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                    Logger.d(TAG, "ACTION PHONE_STATE");
                    Logger.log(TAG, "Intent extra: " + PhoneUtil.describeExtras(intent));

                    // PhoneUtil.getCallState turns the intent into a TelephonyManager call-state
                    // int, the value every branch below compares.
                    int currentState = PhoneUtil.getCallState(intent);
                    // Only for logging: 0 maps to IDLE, 1 to RINGING, 2 to OFFHOOK, and any other
                    // value is also logged as IDLE.
                    DebugLog.appendString(new StringBuilder("currentState: "),
                            currentState != 0
                                    ? currentState != 1
                                    ? currentState != 2 ? TelephonyManager.EXTRA_STATE_IDLE : TelephonyManager.EXTRA_STATE_OFFHOOK
                                    : TelephonyManager.EXTRA_STATE_RINGING
                                    : TelephonyManager.EXTRA_STATE_IDLE, TAG);

                    // On the first broadcast of a new state the stored state is updated and the
                    // stored number cleared, so a number left from the previous call cannot be
                    // reused.
                    if (PhoneUtil.isFirstBroadcast(previousState, currentState)) {
                        phoneStateData.setPhoneState(currentState);
                        Logger.log(TAG, "First broadcast, resetting phonenumber");
                        phoneStateData.setPhoneNumber(null);
                    }


                    Logger.log(TAG, "phoneStateData.getRawPhoneNumber(): " + phoneStateData.getPhoneNumber());

                    String phoneNumber = null;

                    // The extra is read only while no number is stored, so a number already known
                    // for this call is never overwritten here.
                    if (intent.getExtras() != null && TextUtils.isEmpty(phoneStateData.getPhoneNumber())) {
                        phoneNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    }
                    Logger.d(TAG, "Phone number = " + phoneNumber);

                    if (phoneNumber != null) {
                        phoneStateData.setPhoneNumber(phoneNumber);
                    }

                    // The first matching branch wins: a non-idle state change with a known number,
                    // then a change to idle, then a repeated non-idle broadcast that now carries a
                    // number, then any other state change, else a duplicate. For example, previous
                    // state 0 and current state 1 with a number in the extra takes the first
                    // branch and starts an incoming call.
                    if (currentState != TelephonyManager.CALL_STATE_IDLE && PhoneUtil.isStateChange(previousState, currentState) && !TextUtils.isEmpty(phoneStateData.getPhoneNumber())) {
                        Logger.log(TAG, "Broadcast handling - got the number in the first broadcast");
                        phoneStateData.setPhoneState(currentState);
                        onCallStateChanged(currentState);
                    } else if (currentState == TelephonyManager.CALL_STATE_IDLE && PhoneUtil.isStateChange(previousState, currentState)) {
                        Logger.log(TAG, "Broadcast handling - is in idle state");
                        phoneStateData.setPhoneState(currentState);
                        onCallStateChanged(currentState);
                    } else if (!PhoneUtil.isStateChange(previousState, currentState) && phoneNumber != null && currentState != TelephonyManager.CALL_STATE_IDLE) {
                        Logger.log(TAG, "Broadcast handling - second broadcast with number " + phoneStateData.getPhoneNumber());
                        BlockChecker.checkNumber(context2, phoneStateData, phoneNumber);


                        // Wait with the postPopulate until the blocking has been checked
                        String numberToUse = PhoneUtil.normalizeNumber(phoneStateData.getPhoneNumber());
                        // A formatted number from the block check takes precedence over the
                        // normalized raw number.
                        if (!TextUtils.isEmpty(phoneStateData.getFormattedNumber())) {
                            numberToUse = phoneStateData.getFormattedNumber();
                        }

                        if (PhoneUtil.isValidNumber(numberToUse)) {
                            CalldoradoApplication.getInstance(context2);
                            // Emergency numbers are never looked up or shown on the WIC.
                            if (!PhoneUtil.isEmergencyNumber(CalldoradoApplication.getEmergencyNumbers(context2),
                                    numberToUse)) {
                                // With the WIC enabled the lookup runs only while the WIC is
                                // active; without it, a lookup is started only when the missedCall
                                // setting is on, whichever the call direction.
                                if (currentSetting.wicEnabled) {
                                    if (wicController.isActive) {
                                        startSearchFromPostPopulate(numberToUse, true);
                                    }
                                } else if (phoneStateData.isIncomingCall()) {
                                    if (currentSetting.missedCall) {
                                        startSearchFromPostPopulate(numberToUse, false);
                                    }
                                } else {
                                    if (currentSetting.missedCall) {
                                        startSearchFromPostPopulate(numberToUse, false);
                                    }
                                }
                            } else {
                                Logger.log(TAG, "postPopulateTheWic - emergency number!");
                            }
                        } else {
                            Logger.log(TAG, "postPopulateTheWic - Valid phonenumber");
                        }

                    } else if (PhoneUtil.isStateChange(previousState, currentState)) {
                        Logger.log(TAG, "Broadcast handling - no number in the first broadcast, changing state");
                        onCallStateChanged(currentState);
                    } else {
                        Logger.log(TAG, "Broadcast handling - double broadcast...returning");
                        return;
                    }

                    return;
                } else {
                    // Actions other than the two above are not handled here and pass to the next
                    // link.
                    Logger.log(TAG, "Next receiver");
                    if (nextHandler != null) {
                        nextHandler.processIntent2(intent);
                    }
                    return;
                }
            } else {
                // Inactive path: no WIC or after-call is shown, but statistics are logged and
                // blocking may still be checked. The intent is always forwarded at the end.
                Logger.log(TAG, "cdo deactivated1");
                int currentState = PhoneUtil.getCallState(intent);

                // Everything in this block runs only for the first broadcast of a state and only
                // for phone-state intents, so stats are logged once per state change.
                if (PhoneUtil.isFirstBroadcast(previousState, currentState)) {
                    if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                        // Only a move from idle into ringing or off-hook, the start of a call, is
                        // reported to DebugHelper.
                        if (previousState == TelephonyManager.CALL_STATE_IDLE &&
                                (currentState == TelephonyManager.CALL_STATE_RINGING
                                        || currentState == TelephonyManager.CALL_STATE_OFFHOOK)) {

                            DebugHelper.onInactiveCall(context2, TAG);
                        }

                        Logger.log(TAG, "sending noactivation stats");
                        StatsReceiver.logEventIfAllowed(context2, "noshow_noactivation", null);
                        DeviceUtils.reportEvent(context2, "noshow_noactivation", DeviceUtils.Target.crashlytics, "");

                        if (isDisabled) {
                            StatsReceiver.logCdoDeactivatedCall(context2);
                        }

                        DebugLog.appendBoolean(new StringBuilder("blockingButNotCdoActivated = "), blockingActivated, TAG);
                        if (blockingActivated) {
                            StatsReceiver.logEventIfAllowed(context2, "noshow", null);
                            DeviceUtils.reportEvent(context2, "noshow",
                                    DeviceUtils.Target.crashlytics, "");
                            int serverBlockControl = application.getClientConfig().getServerBlockControl();

                            DebugLog.logInt(serverBlockControl, "serverBlockControl = ", TAG);

                            // serverBlockControl picks when a number is checked: 0 never, 2
                            // always, 1 only when blocking is activated in the config. Any other
                            // value, such as 3, also skips the check.
                            if (serverBlockControl != 0) {
                                if (serverBlockControl == 2 ||
                                        (serverBlockControl == 1 && application.getClientConfig().isBlockActivated())) {

                                    String number = null;
                                    // The number comes only from the intent extra, since this path
                                    // does not go through the stored number; without it no check
                                    // is made.
                                    if (intent.getExtras() != null) {
                                        number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                                    }
                                    DebugLog.logString(number, "number = ", TAG);
                                    if (number != null) {
                                        Logger.log(TAG, "Checking block");
                                        BlockChecker.checkNumber(context2, phoneStateData, number);
                                    }
                                }
                            }
                        }

                    }
                }

                // Unlike the active path, this branch always lets the next handler process the
                // same intent.
                if (nextHandler != null) {
                    nextHandler.processIntent2(intent);
                }
            }
        } catch (Throwable throwable) {
            // rethrow lets the original throwable leave this method even though its signature
            // declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    /**
     * End-of-call flow. It records timestamps, stops recording and closes the WIC, returns early
     * for emergency or blocked calls, may post the overlay-permission notification, then chooses
     * between the current search, a contact lookup, a delayed server search or an immediate
     * after-call.
     */
    public final void handleCallEnded() {
        Logger.log(TAG, " call ended");

        saveInvestigationTimestamp(context2, "INVESTIGATION_KEY_LATEST_CALL_END");

        // The hangup time is stored before any early return, so it is set even for emergency and
        // blocked calls.
        phoneStateData.setTimeAtHangup(System.currentTimeMillis());

        Logger.log(TAG, "blocked " + phoneStateData.isBlocked());

        StatsReceiver.logPsIdleEndCall(context2);

        WICController controller = wicController;
        DebugLog.appendInt(new StringBuilder("endRecording()     featureType = "), controller.featureType, WICController.TAG);
        // Recording is stopped only when the WIC's featureType is 4; isRecording is cleared in
        // every case.
        if (controller.featureType == 4) {
            CallRecorder.stopRecording(controller.recorderContext, controller.recorder, controller.recordingPath, false);
        }
        controller.isRecording = false;
        //Destroy wic to make sure it is closed after call ended
        wicController.destroy(true, "CALLSTATE onCallEnded");

        String numberToUse = phoneStateData.getPhoneNumber();

        DebugLog.logString(numberToUse, "PhoneStateData.phoneNumber: : ", TAG);

        // No aftercall for emergency numbers
        CalldoradoApplication.getInstance(context2);
        // An emergency number sets the last-call-emergency flag and returns before any search or
        // after-call.
        if (PhoneUtil.isEmergencyNumber(CalldoradoApplication.getEmergencyNumbers(context2), numberToUse)) {
            Logger.e(TAG, "Emergency number detected...returning");
            application.getClientConfig().setLastCallEmergency(true);
            StatsReceiver.logEventIfAllowed(context2, "noshow", null);
            DeviceUtils.reportEvent(context2, "noshow", DeviceUtils.Target.crashlytics, "");

            StatsReceiver.logEventIfAllowed(context2, "noshow_emergency", null);
            DeviceUtils.reportEvent(context2, "noshow_emergency", DeviceUtils.Target.crashlytics, "");

            return;
        }

        // A call marked blocked in ClientConfig clears the emergency flag, logs no-show events and
        // returns with no after-call.
        if (clientConfig.callBlocked) {
            Logger.log(TAG, "Number is blocked in phoneStateData...returning");
            clientConfig.setLastCallEmergency(false);
            StatsReceiver.logEventIfAllowed(context2, "noshow", null);
            DeviceUtils.reportEvent(context2, "noshow", DeviceUtils.Target.crashlytics, "");

            StatsReceiver.logEventIfAllowed(context2, "noshow_blocked", null);
            DeviceUtils.reportEvent(context2, "noshow_blocked", DeviceUtils.Target.crashlytics, "");

            return;
        }

        // A mute turned on during the call is switched off so it does not carry into the next
        // call.
        if (phoneStateData.isMutePressed()) {
            phoneStateData.setMutePressed(false);
            CallManager.getInstance(context2).muteCall2(false);
        }

        // Without overlay permission on Android 10+, notify the user instead
        if (InitState.getInstance().getInitTime() != 0L && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !Settings.canDrawOverlays(context2)) {
            // Inside a block that already requires Android 10 or newer, so the channel is always
            // created here; creating an existing channel again is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("14423", "Caller ID Channel", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("Get call information results in the end of every call");
                NotificationManager notificationManager = context2.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            String contentText = StringResources.getInstance(context2).overlayNotificationText;
            // The notification opens CallerIdActivity with the overlayNotification extra set, in a
            // new task and clearing any activities above an existing instance.
            Intent notificationIntent = new Intent(context2, CallerIdActivity.class);
            notificationIntent.putExtra("overlayNotification", true);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with no update or cancel flag means a later call reuses any existing
            // PendingIntent with a matching intent.
            PendingIntent contentIntent = PendingIntent.getActivity(context2, 0, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            // The delete intent tells OverlayNotificationDismissedReceiver when the user swipes
            // the notification away.
            PendingIntent deleteIntent = PendingIntent.getBroadcast(context2, 0,
                    new Intent(context2, OverlayNotificationDismissedReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context2, "14423");
            builder.setContentText(contentText);
            builder.setSmallIcon(R.drawable.cdo_ic_overlay_notification);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setCategory(NotificationCompat.CATEGORY_CALL);
            builder.setStyle(new NotificationCompat.BigTextStyle());
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);
            builder.setDeleteIntent(deleteIntent);
            Notification notification = builder.build();
            // The fixed id 14423 means each call that reaches this point replaces the previous
            // notification rather than adding one.
            NotificationManagerCompat.from(context2).notify(14423, notification);
            Logger.log("P85", "sendOverlayNotification: Notify");
            StatsReceiver.logOverlayPermissionStat(context2, "overlay_permission_notification_shown_first");
            Logger.log("STATS BABY", "overlay_permission_notification_shown_first");
        }

        StatsReceiver.logEventIfAllowed(context2, "phone_calls", null);
        DeviceUtils.reportEvent(context2, "phone_calls", DeviceUtils.Target.crashlytics, "");

        // When cloud search is off or not allowed, no new server search is started here; the
        // after-call uses what was gathered during the call.
        if (!clientConfig.isCloudSearchEnabled() || !clientConfig.isCloudSearchAllowed()) {

            // initialized is the inherited flag that onCallStarted2 clears at each call start;
            // while it is set, the after-call opens at once without a result.
            if (initialized) {
                Logger.log(TAG, "Search active ");
                generateIntentToActivity("onCallEndedBeforeResponse");
            } else {
                Logger.log(TAG, "Search received");

                Search search = clientConfig.getCurrentSearch();
                if (search == null) {

                    Logger.log(TAG, "Search is null");
                    // With no search and the contacts API enabled, an after-call is opened only if
                    // one of the four in-contacts settings allows it; with the API disabled, an
                    // empty search goes through the usual result handling.
                    if (ContactApi.getApi().isEnabled()) {

                        if (currentSetting.wicInContacts
                                || currentSetting.completedCallInContacts
                                || currentSetting.noAnswerInContacts
                                || currentSetting.missedCallInContacts) {
                            generateIntentToActivity("onCallEndedContactsEnabled");
                        } else {
                            Logger.log(TAG, "onCallEnded: Contacts disabled...not starting aftercall");
                        }
                    } else {
                        Logger.log(TAG, "Search is not a contact");
                        onSearchResultReady(Search.empty());
                    }
                } else {
                    onSearchResultReady(search);
                }
            }

        } else {

            // For a known contact the stored search is used; with none, an empty number gives an
            // empty search and a known number opens the after-call as a communication failure.
            if (ContactApi.getApi().getContact(context2, numberToUse) != null) {
                Logger.log(TAG, "Search contact");

                Search search = clientConfig.getCurrentSearch();
                if (search == null) {
                    if (TextUtils.isEmpty(phoneStateData.getPhoneNumber())) {
                        Logger.log(TAG, "Search no number");
                        onSearchResultReady(Search.empty());
                    } else {
                        generateIntentToActivity("onCallEndedCommFailure");
                    }
                } else {
                    onSearchResultReady(search);
                }
            } else {
                // For other callers the current search is cleared, a new search is sent after 7000
                // ms, and the after-call opens at once. new Handler() binds to the calling
                // thread's looper, so this must run on a thread that has one.
                clientConfig.setCurrentSearch(null, TAG + " " + 1);
                new Handler().postDelayed(() ->
                        SearchRequestHandler.sendSearchBroadcast(context2, numberToUse,
                                !phoneStateData.isIncomingCall()), 7000);
                generateIntentToActivity("onCallEndedBeforeResponse");
            }
        }

        Logger.log(TAG, "onCallEnded: " + phoneStateData.toString());
    }

    /**
     * Maps a TelephonyManager call state to the call-start or call-end flow. It relies on
     * previousState to tell an outgoing call (idle to off-hook) from answering a ringing call
     * (ringing to off-hook).
     */
    public final void onCallStateChanged(int currentState) {
        application.getCallStateTracker().update(context2);
        boolean isIncomingCall;
        switch (currentState) {
            case TelephonyManager.CALL_STATE_RINGING:
                Logger.log(TAG, "CALL_STATE_RINGING 1");
                isIncomingCall = true;
                // Ringing always means an incoming call has started.
                onCallStarted2(isIncomingCall);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Logger.log(TAG, "CALL_STATE_OFFHOOK 1");

                // Off-hook straight from idle is an outgoing call; from ringing it is an answered
                // incoming call, which may only bring the WIC activity back if the device hides
                // the WIC on answer and the WIC is enabled.
                if (previousState == TelephonyManager.CALL_STATE_IDLE) {
                    isIncomingCall = false;
                    onCallStarted2(isIncomingCall);
                } else {
                    if (DeviceUtils.shouldHideWicOnAnswer(context2) &&
                            application.getScreenPrioStore().getMergedSettings().wicEnabled) {
                        wicController.startActivityWic(true, application);
                    }
                }
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                Logger.log(TAG, "Destroyed from CALL_STATE_IDLE");
                wicController.destroy(true, "CALLSTATE IDLE");
                long callHangupTimeInMs = System.currentTimeMillis();

                // Length is measured from the start time set in onCallStarted2; if no start was
                // recorded for this call, the result is not a real call length.
                long callLengthInMs = callHangupTimeInMs - phoneStateData.getTimeWhenCallWasInitiated();
                if (phoneStateData.isIncomingCall()) { // If call is incoming
                    Logger.log(TAG, "CALL_STATE_IDLE 1");
                    // An incoming call that went through off-hook was answered and counts as
                    // successful.
                    if (previousState == TelephonyManager.CALL_STATE_OFFHOOK) { // If call was answered
                        Logger.log(TAG, "CALL_STATE_IDLE 2");

                        phoneStateData.setCurrentCallLength(callLengthInMs);

                        phoneStateData.setLastCallSuccessful(true);
                    } else { // Call was never answered
                        Logger.log(TAG, "CALL_STATE_IDLE 3      previousState = " + previousState +
                                ",     callLengthInMs = " + callLengthInMs + ",   phoneNumber=" + phoneStateData.getPhoneNumber());
                        phoneStateData.setLastCallSuccessful(false);
                        // An unanswered incoming call is unsuccessful, except when no number is
                        // known and the call lasted at least the completed-call threshold; then it
                        // counts as successful. With a 10000 ms threshold, a 10000 ms call without
                        // a number counts.
                        if (TextUtils.isEmpty(phoneStateData.getPhoneNumber())) {
                            Logger.log(TAG, "CALL_STATE_IDLE 3 number is null or empty");
                            phoneStateData.setCurrentCallLength(callLengthInMs);

                            if (callLengthInMs >= clientConfig.getCompletedCallTimeConstantMs()) { // If call length was over completed call time constant
                                phoneStateData.setLastCallSuccessful(true);
                            }
                        }
                    }
                } else { // If call is outgoing
                    Logger.log(TAG, "CALL_STATE_IDLE 4");
                    // An outgoing call counts only if it went off-hook and lasted strictly longer
                    // than the threshold: with 10000 ms, 12000 ms succeeds and exactly 10000 ms
                    // does not.
                    if (previousState == TelephonyManager.CALL_STATE_OFFHOOK) { // If call was "answered"
                        Logger.log(TAG, "CALL_STATE_IDLE 5");

                        phoneStateData.setCurrentCallLength(callLengthInMs);

                        phoneStateData.setLastCallSuccessful(callLengthInMs > clientConfig.getCompletedCallTimeConstantMs());
                    }
                }


                // This formatter prints durations as a time of day and is used only for the debug
                // text below.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
                String completedCallReasonText = "";
                if (phoneStateData.isIncomingCall()) {
                    String reason = phoneStateData.isLastCallSuccessful() ? "call was picked up" : "call was refused";
                    completedCallReasonText = "incoming completed call: " + phoneStateData.isLastCallSuccessful() + " because " + reason;
                } else {
                    completedCallReasonText = "outgoing completed call: " + phoneStateData.isLastCallSuccessful() + " because " + sdf.format(callLengthInMs) + " > " + sdf.format(clientConfig.getCompletedCallTimeConstantMs());
                }

                Logger.d(TAG, "PhoneStateData.getTimeWhenCallWasInitiated(): " + sdf.format(phoneStateData.getTimeWhenCallWasInitiated())
                        + "\nPhoneStateReceiver callHangupTimeInMs: " + sdf.format(callHangupTimeInMs)
                        + "\nclientConfig.getCompletedCallTimeConstantMs(): " + sdf.format(clientConfig.getCompletedCallTimeConstantMs())
                        + "\nCallLength without reading the log: "
                        + sdf.format(callLengthInMs) + "\n" + completedCallReasonText);
                // Calls longer than the minimum event length are stored as phone-call events for
                // re-engagement; with a minimum of 5 seconds, calls over 5000 ms are stored.
                if (callLengthInMs > clientConfig.getMinEventCallSeconds() * 1000) {
                    String phone = phoneStateData.getPhoneNumber();

                    // The shared EventModel formatter is set to UTC before each use, so the stored
                    // timestamp is always in UTC.
                    EventModel.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String time = EventModel.dateFormat.format(Calendar.getInstance().getTime());
                    EventModel.Status unknown = EventModel.Status.UNKNOWN;
                    String country = "unknown";

                    ReEngagementDatabase.getInstance(context2)
                            .addEvent(new EventModel(unknown, false, false, false,
                                    EventModel.Kind.PHONECALL, time, country, phone));
                }
                Logger.log(TAG, "CALL_STATE_IDLE 6 previousState=" + previousState + ", state=" + currentState);

                // Both states are set to idle before handleCallEnded, because
                // generateIntentToActivity opens the after-call only when the stored phone state
                // is 0, and postServerResponseToWic stops updating the WIC once it is idle.
                previousState = currentState;

                phoneStateData.setPhoneState(currentState);

                handleCallEnded();

                break;
        }


    }

    /**
     * Stores the current time in milliseconds under the given key in the private
     * investigation_prefs file; apply writes it in the background, so the value may not be on disk
     * yet when this returns.
     */
    public static void saveInvestigationTimestamp(Context context, String key) {
        SharedPreferences sharedPreferences = context.
                getSharedPreferences("investigation_prefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Call-start flow. It resets per-call state, watches the call log for the number, checks
     * blocking for incoming calls, starts ad loading, then either requests a client id or looks up
     * the number and shows the WIC.
     */
    public final void onCallStarted2(boolean isIncoming) {
        try {
            DebugLog.logBoolean(isIncoming, "onCallStarted()    isIncoming = ", TAG);
            // Marks a call as active for the ad-loading code before any of the early returns
            // below.
            AdLoadingState.callActive = true;

            saveInvestigationTimestamp(context2, "INVESTIGATION_KEY_LATEST_CALL_START");

            PreferenceManager.getDefaultSharedPreferences(context2).edit().putBoolean("enableWicStats", false).apply();

            phoneStateData.setTimeWhenCallWasInitiated(System.currentTimeMillis());
            StatsReceiver.logPsRingingCall(context2);
            long currentTimeMillis = System.currentTimeMillis();
            clientConfig.lastCallCommitted = currentTimeMillis;
            clientConfig.saveSetting("lastCallCommited", Long.valueOf(currentTimeMillis));

            // Per-call values are reset here so nothing from the last call, such as the current
            // search, retry count, formatted number, length or contact, leaks into this one.
            clientConfig.setRetryCount(0);
            clientConfig.setCurrentSearch(null, TAG + " " + 2);

            phoneStateData.setFormattedNumber(null);

            phoneStateData.setCurrentCallLength(0);

            clientConfig.setSearchStarted(false);

            clientConfig.setCallStartTime(System.currentTimeMillis());

            // Clearing the inherited flag here is what makes handleCallEnded and the WIC status
            // update below treat the call as not yet searched.
            initialized = false;

            ContactApi.getApi().setContact(null, false, TAG);

            phoneStateData.setIncomingCall(isIncoming);

            application.setCallHandled(false);

            // The call-log observer is registered only with READ_CALL_LOG permission. It fills in
            // the number only when none is stored yet, which covers calls whose broadcasts never
            // carried a number.
            if (PermissionUtil.hasPermission(context2, Manifest.permission.READ_CALL_LOG)) {
                CallManager.getInstance(context2).registerCallLogObserver(
                        new DispatchHandler(new ResultCallback() {
                            @Override
                            public final void onResult(Object val) {
                                Logger.log(TAG, "onThreadWorkFinished()");
                                if (val instanceof CallDurationInfo) {
                                    CallDurationInfo callLogData =
                                            (CallDurationInfo) val;
                                    String number = callLogData.getNumber();
                                    callLogData.getDuration();
                                    callLogData.getDate();
                                    callLogData.getId();
                                    Logger.log(TAG, "number = " + number);
                                    if (!TextUtils.isEmpty(number)) {
                                        String trimmedNumber =
                                                PhoneUtil.trimNumber(number);
                                        trimmedNumber = PhoneUtil.normalizeNumber(trimmedNumber);

                                        Logger.log(TAG,
                                                "number normalized and trimmed = " + trimmedNumber);

                                        if (!TextUtils.isEmpty(trimmedNumber)) {
                                            if (TextUtils.isEmpty(phoneStateData.getPhoneNumber())) {

                                                String cleanedTrimmedNumber = trimmedNumber.replace(
                                                        "+", "");
                                                // The number, with any plus signs removed, must be
                                                // all digits and greater than zero; otherwise it is
                                                // treated as hidden and ignored.
                                                if (TextUtils.isDigitsOnly(cleanedTrimmedNumber) &&
                                                        Math.signum(
                                                                Long.valueOf(cleanedTrimmedNumber)) == 1.0) {
                                                    Logger.log(TAG,
                                                            "onThreadWorkFinished: Math" +
                                                                    ".signum(Long.valueOf(number) = " +
                                                                    Math.signum(
                                                                            Long.valueOf(cleanedTrimmedNumber)));

                                                    Logger.log(TAG,
                                                            "Doing post-search with " + trimmedNumber);

                                                    phoneStateData.setPhoneNumber(
                                                            trimmedNumber);

                                                    // A number that belongs to a contact gets a search
                                                    // built from the contact and broadcast at once; any
                                                    // other number gets a server search request.
                                                    if (ContactApi.getApi()
                                                            .getContact(context2,
                                                                    trimmedNumber) != null) {
                                                        Search searchAddress = Search.fromContact(
                                                                context2,
                                                                trimmedNumber, trimmedNumber,
                                                                false);

                                                        clientConfig.setCurrentSearch(searchAddress, TAG + " " + 3);

                                                        Search.broadcastResult(context2);
                                                    } else {
                                                        SearchRequestHandler.sendSearchBroadcast(context2,
                                                                        trimmedNumber, !phoneStateData.isIncomingCall());
                                                    }
                                                } else {
                                                    Logger.e(TAG, "onThreadWorkFinished: number is hidden");
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    Logger.log(TAG, "onThreadWorkFinished: number invalid!");
                                }
                            }
                        }));
            }

            // Only incoming calls are checked for blocking here; outgoing calls skip straight to
            // ad loading.
            if (isIncoming) {
                String phoneNumber = phoneStateData.getPhoneNumber();

                // Value resolved reflectively from encoded class and method names
                String reflectedValue;
                try {
                    byte seed = (byte) (cipherKey & 1);
                    Class<?> targetClass = Class.forName(decodeString(seed, seed, encodedBytes[38]));
                    byte methodSeed = encodedBytes[38];
                    reflectedValue = (String) targetClass.getMethod(decodeString(methodSeed, methodSeed, (byte) (methodSeed + 1)), null)
                            .invoke(context2, null);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }

                // A value accepted by BlockedPackages always triggers a block check; otherwise the
                // check follows serverBlockControl in the same way as in processIntent2: 2 always,
                // 1 only with blocking activated, anything else never.
                if (BlockedPackages.isTrusted(reflectedValue)) {
                    Logger.log(TAG, "CIA activated");
                    BlockChecker.checkNumber(context2, phoneStateData, phoneNumber);
                } else {
                    int serverBlockControl = clientConfig.getServerBlockControl();
                    if (serverBlockControl != 0) {
                        if (serverBlockControl == 2 || (serverBlockControl == 1 && clientConfig.isBlockActivated())) {
                            Logger.log(TAG, "Checking block");
                            BlockChecker.checkNumber(context2, phoneStateData, phoneNumber);
                        }
                    }
                }
                // When blocking was activated without the main feature, an incoming call stops
                // here with no ad loading, WIC or search.
                if (blockingActivated) {
                    StatsReceiver.logRawEvent(context2, "noshow_blocked");
                    DeviceUtils.reportEvent(context2, "noshow",
                            DeviceUtils.Target.crashlytics, "");
                    return;
                }
            }

            //START AD LOADING FOREGROUND SERVICE
            if (!phoneStateData.isBlocked()) {
                Logger.log(TAG, "AdLoadingService, call not blocked");
                boolean startForegroundService = true;

                // On Android 10+ the service is only started with overlay permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForegroundService = Settings.canDrawOverlays(context2);
                    DebugLog.logBoolean(startForegroundService,
                            "AdLoadingService, startForegroundService = ", TAG);
                }
                if (startForegroundService) {
                    if (!AdLoadingService.canStartForeground(context2)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            AdLoadingJobService.scheduleAdLoadingJob(context2, "START_CALL_INTENT");
                        } else {
                            AdLoadingService.start(context2, "START_CALL_INTENT");
                        }
                    } else {
                        AdLoadingService.start(context2, "START_CALL_INTENT");
                    }
                }
            }

            // Any WIC update tasks left from an earlier call are removed from the shared pool
            // before new ones are added.
            if (!sharedHelper.isEmpty()) {
                Logger.d(TAG, "Emptying pool containing = " + sharedHelper.toDisplayString());
                sharedHelper.removeAll(sharedHelper);
            }

            // && binds tighter than ||, so a client id is requested either when the id is exactly
            // "0" or when the handshake is not done. In both cases this call shows no WIC and
            // starts no search; the callback only handles permissions.
            if (application.getClientConfig().getClid() != null
                    && "0".compareTo(application.getClientConfig().getClid()) == 0
                    || !application.getClientConfig().isHandshakeDone()) {
                Logger.log(TAG,
                        " Clid = " + application.getClientConfig().getClid()
                                + ", handshake = " + application.getClientConfig().isHandshakeDone());

                DeviceUtils.requestClid(context2, new DeviceUtils.ClidCallback() {
                    @Override
                    public final void onClidReceived(String clid) {
                        CalldoradoPermissionHandler.handlePermissions(context2, TAG);
                    }
                });
            } else {
                String numberToUse = PhoneUtil.normalizeNumber(phoneStateData.getPhoneNumber());

                // A valid number goes through contact and emergency checks; an invalid or hidden
                // number falls to the last branch, which shows a WIC with an empty result.
                if (PhoneUtil.isValidNumber(numberToUse)) {

                    CalldoradoApplication.getInstance(context2);
                    if (!PhoneUtil.isEmergencyNumber(CalldoradoApplication.getEmergencyNumbers(context2), numberToUse)) {

                        Logger.log(TAG, " Phonenumber is valid " + numberToUse);

                        boolean isContactCall;
                        if (ContactApi.getApi().getContact(context2, numberToUse) != null) {
                            isContactCall = true;
                        } else {
                            isContactCall = false;
                        }

                        // Callers who are not contacts get a search: a demo reply after 1500 ms in
                        // demo mode, otherwise a server request unless a search is already stored.
                        if (!isContactCall) {
                            if (clientConfig.isDemoMode()) {
                                new Handler().postDelayed(this::sendDemoResponse, 1500);
                            } else {
                                Logger.log(TAG, "Started call generate search");
                                if (clientConfig.getCurrentSearch() == null) {
                                    SearchRequestHandler.sendSearchBroadcast(context2,
                                            numberToUse, !phoneStateData.isIncomingCall());
                                }
                            }
                        }

                        // Store the number without spaces, dots, slashes, dashes and brackets
                        serverSearchHolder.cleanNumber = numberToUse != null
                                ? numberToUse.trim().replace(" ", "").replace(".", "").replace("/", "").replace("-", "")
                                .replace("(", "").replace(")", "") : numberToUse;

                        boolean enableWic = currentSetting.wicEnabled;
                        boolean enableCompletedCallsInContacts = currentSetting.wicInContacts;
                        CallManager callManager = CallManager.getInstance(context2);

                        // For contacts the search is built from the contact data and the first
                        // phone entry is replaced by the raw number, so the WIC shows the number
                        // as it arrived.
                        if (isContactCall) {
                            Search searchAddress = Search.fromContact(context2, numberToUse,
                                    phoneStateData.getPhoneNumber(), false);
                            if (Search.hasResults(searchAddress)) {
                                if (!searchAddress.items.get(0).phones.isEmpty())
                                    searchAddress.items.get(0).phones.get(0).number = phoneStateData.getPhoneNumber();
                            }
                            if (searchAddress != null) {
                                Logger.d(TAG, "onCallStarted search = " + searchAddress.toString());
                            }

                            // The contact WIC is shown only if the setting allows the WIC for
                            // contacts; the contact search is still stored when no search exists
                            // yet.
                            if (enableCompletedCallsInContacts) {

                                if (callManager.isRecordingEnabled() && callManager.isCallLoadingDisabled()) {
                                    Logger.log(TAG, "Setting data for Call recording feature, 1: phone = "
                                            + phoneStateData.getPhoneNumber());
                                    wicController.setReplyText(phoneStateData.getPhoneNumber());
                                }

                                Logger.log(TAG, "Creating WIC contact");
                                Logger.log(TAG, "onCallStarted: keyguard on " + isKeyguardLocked2() +
                                        ", interactive=" + isScreenInteractive() + ", interactive+nokeyguard " + isScreenInteractiveAndUnlocked());
                                wicController.start(context2, isIncoming,
                                    callManager.getRecordingType(), callManager.isCallLoadingDisabled());

                                wicController.setWicReply(searchAddress);

                                wicController.showContainer();
                                // Schedule the WIC display
                                wicController.scheduleShow();
                            }
                            if (clientConfig.getCurrentSearch() == null) {
                                clientConfig.setCurrentSearch(searchAddress, TAG + " " + 4);
                            }

                        } else if (enableWic) {
                            if (callManager.isRecordingEnabled() && callManager.isCallLoadingDisabled()) {
                                DebugLog.logString(numberToUse, "Setting data for Call recording feature, 2: phone = ", TAG);
                                wicController.setReplyText(phoneStateData.getPhoneNumber());
                            }

                            Logger.log(TAG, "Creating WIC non contact");
                            Logger.log(TAG, "onCallStarted: keyguard on " + isKeyguardLocked2() +
                                    ", interactive=" + isScreenInteractive() + ", interactive+nokeyguard " + isScreenInteractiveAndUnlocked());
                            wicController.start(context2, isIncoming,
                                callManager.getRecordingType(), callManager.isCallLoadingDisabled());

                            // The status shows the number only when the inherited initialized flag
                            // is set; this object cleared it above, so another part of the app
                            // must have set it again.
                            if (IntentHandler.initialized) {
                                wicController.setStatus2(
                                        numberToUse, numberToUse);
                            }

                            // The task calls postServerResponseToWic and removes itself from the
                            // shared pool when it runs or is interrupted, so the pool only holds
                            // pending tasks. An OutOfMemoryError while starting it is logged and
                            // the call goes on without it.
                            try {
                                CallRecord r1 = new CallRecord("showServerSearchOnWic") {
                                    @Override
                                    public final void onRun() {
                                        Logger.d(TAG, getTaskName() + " runner threadpool = " +
                                                sharedHelper.toDisplayString());

                                        postServerResponseToWic(CallStateReceiver.this);

                                        sharedHelper.remove(this);
                                    }

                                    @Override
                                    public final void onInterrupt() {
                                        Logger.d(TAG,
                                                getTaskName() + " " + "interrupter threadpool = " +
                                                        sharedHelper.toDisplayString());
                                        sharedHelper.remove(this);
                                    }

                                };

                                sharedHelper.add(r1);
                                r1.start();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                Logger.e(TAG,
                                        "Exception e = " + e.getMessage());
                            }
                        } else {
                            Logger.e(TAG, "!!! Wic is disabled in ScreenConfig !!!");
                        }
                    } else {
                        DebugLog.logString(numberToUse, "Emergenzy number. Number is = ", TAG);


                    }
                } else {
                    DebugLog.logString(numberToUse, "Not valid number. Number is = ", TAG);
                    // This branch shows the WIC without checking currentSetting.wicEnabled, with
                    // an empty search as its content.
                    CallManager callManager = CallManager.getInstance(context2);
                    if (callManager.isRecordingEnabled() && callManager.isCallLoadingDisabled()) {
                        Logger.log(TAG, "Setting data for Call recording feature, 1: phone = "
                                + phoneStateData.getPhoneNumber());
                        wicController.setReplyText(phoneStateData.getPhoneNumber());
                    }

                    Logger.log(TAG, "Creating WIC for hidden, or no-number");
                    Logger.log(TAG, "onCallStarted: keyguard on " + isKeyguardLocked2() +
                            ", interactive=" + isScreenInteractive() + ", interactive+nokeyguard " + isScreenInteractiveAndUnlocked());
                    wicController.start(context2, isIncoming,
                        callManager.getRecordingType(), callManager.isCallLoadingDisabled());


                    wicController.setWicReply(Search.empty());


                    wicController.showContainer();
                    // Schedule the WIC display
                    wicController.scheduleShow();
                }
            }

            Logger.log(TAG, "onCallStarted: " + phoneStateData.toString());

            // The first-call flag is cleared in memory and in saved settings, so the
            // first_time_phone_call event is logged once.
            if (clientConfig.firstTimeCall) {
                clientConfig.firstTimeCall = false;
                clientConfig.saveSetting("firstTimeCall", Boolean.FALSE);

                StatsReceiver.logEventIfAllowed(context2, "first_time_phone_call", null);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Fills in a call whose number arrived late. Contacts get their details on the WIC, or the WIC
     * closed if the setting disallows it, and a contact search stored and broadcast if none
     * exists. Other numbers may get the WIC status and a pending WIC update task, plus a server
     * search when no search is stored.
     */
    public final void startSearchFromPostPopulate(String phoneNumber, boolean withWic) {
        if (ContactApi.getApi().getContact(context2, phoneNumber) != null) {
            Logger.log(TAG, "startSearchFromPostPopulate: is contact!");
            if (currentSetting.wicInContacts) {
                Logger.log(TAG, "postPopulateTheWic - setting contact details on WIC");
                Search search = Search.fromContact(context2, phoneNumber,
                        phoneStateData.getPhoneNumber(), false);
                wicController.setWicReply(search);
            } else {
                Logger.log(TAG, "postPopulateTheWic - WIC not enabled for contacts, destroying it if it exists");
                wicController.destroy(true, TAG + " postPopulateTheWic()");
            }
            // The contact search is stored and broadcast only when no search exists yet, so an
            // earlier result is not replaced.
            if (clientConfig.getCurrentSearch() == null) {
                Logger.log(TAG, "startSearchFromPostPopulate: setting contact search");
                Search search = Search.fromContact(context2, phoneNumber,
                        phoneStateData.getPhoneNumber(), false);
                clientConfig.setCurrentSearch(search, TAG + " " + 4);
                Search.broadcastResult(context2);
            } else {
                Logger.log(TAG, "startSearchFromPostPopulate: contact search already set");
            }
        } else {
            DebugLog.logBoolean(withWic, "startSearchFromPostPopulate - generate search broadcast. With WIC = ", TAG);
            if (withWic) {
                wicController.setStatus2(phoneNumber, phoneNumber);
                CallManager callManager = CallManager.getInstance(context2);
                if (callManager.isRecordingEnabled() && callManager.isCallLoadingDisabled()) {
                    Logger.log(TAG, "postPopulateTheWic - setting data for Call recording feature");
                    wicController.setReplyText(phoneStateData.getPhoneNumber());
                }

                // Same self-removing pool task as in onCallStarted2; it updates the WIC only while
                // the call is not idle.
                try {
                    CallRecord r1 = new CallRecord("showServerSearchOnWicFromPostSearch") {
                        @Override
                        public final void onRun() {
                            Logger.d(TAG, getTaskName() + " runner threadpool = " +
                                    sharedHelper.toDisplayString());
                            postServerResponseToWic(CallStateReceiver.this);

                            sharedHelper.remove(this);
                        }

                        @Override
                        public final void onInterrupt() {
                            Logger.d(TAG,
                                    getTaskName() + " " + "interrupter threadpool = " +
                                            sharedHelper.toDisplayString());
                            sharedHelper.remove(this);
                        }
                    };
                    sharedHelper.add(r1);
                    r1.start();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Logger.e(TAG, "Exception e = " + e.getMessage());
                }
            }
            // The server request is sent with or without the WIC, but only when no search is
            // stored yet.
            if (clientConfig.getCurrentSearch() == null) {
                Logger.log(TAG, "startSearchFromPostPopulate: cfg search is null");
                SearchRequestHandler.sendSearchBroadcast(context2, phoneNumber, !phoneStateData.isIncomingCall());
            } else {
                Logger.log(TAG, "startSearchFromPostPopulate: cfg search is NOT null");
            }
        }
    }

    /**
     * Opens the after-call for an unknown caller, but only if the unknownCaller setting is on and
     * the number is not on the no-show list. Both refusals log the same no-show events.
     */
    public final void startUnknown(String from, Search search) {
        DebugLog.logString(from, "startUnknown from: ", TAG);

        Logger.log(TAG, "shouldShowUnknown()");

        boolean b = false;
        if (currentSetting.unknownCaller) {
            b = true;
            Blacklist blacklist = clientConfig.getNoShowList();
            if (blacklist != null) {
                // The match ignores case and stops at the first hit; a null stored number matches
                // nothing.
                for (String number : blacklist.numbers) {
                    if (number.equalsIgnoreCase(phoneStateData.getPhoneNumber())) {
                        b = false;

                        Logger.e(TAG,
                                "Not starting activity since the number is in the" +
                                        " no-show list...returning");
                        StatsReceiver.logEventIfAllowed(context2, "noshow", null);
                        DeviceUtils.reportEvent(context2,
                                "noshow", DeviceUtils.Target.crashlytics, "");

                        StatsReceiver.logEventIfAllowed(context2, "noshow_settings", null);
                        DeviceUtils.reportEvent(context2, "noshow_settings",
                                DeviceUtils.Target.crashlytics, "");

                        break;
                    }
                }
            }
        } else {
            StatsReceiver.logEventIfAllowed(context2, "noshow", null);
            DeviceUtils.reportEvent(context2, "noshow", DeviceUtils.Target.crashlytics, "");
            StatsReceiver.logEventIfAllowed(context2, "noshow_settings", null);
            DeviceUtils.reportEvent(context2, "noshow_settings",
                    DeviceUtils.Target.crashlytics, "");
        }
        if (b) {
            // With a search present, the after-call opens only when the stored phone state is idle
            // and the status code is not 101. Otherwise it opens only if the number is not valid,
            // so a valid number with no usable search opens nothing.
            if (search != null
                    && phoneStateData.getPhoneState() == TelephonyManager.CALL_STATE_IDLE
                    && search.statusCode != 101) {
                generateIntentToActivity("startUnknown");
            } else if (!PhoneUtil.isValidNumber(phoneStateData.getPhoneNumber())) {
                generateIntentToActivity("startUnknown");
            }

        } else {
            Logger.e(TAG, "Not starting unknown activity...");
        }
    }

    /**
     * Chooses, after a call, whether to show the after-call from the search result, the call
     * outcome and the settings. The search must not be null, because its status code is read
     * first.
     */
    public final void onSearchResultReady(Search search) {
        String number = phoneStateData.getPhoneNumber();

        // A status code of 100 marks the caller as unknown, as does a first item whose first phone
        // has type "unknown".
        boolean searchFailedOrNoSearchAPIUsed = search.statusCode == 100;
        boolean unknownCallerFromServer = searchFailedOrNoSearchAPIUsed;

        // The long null and empty chain guards each step, and any exception while reading the item
        // only leaves the flag unchanged.
        try {
            if (search.items != null && !search.items.isEmpty() &&
                    search.items.get(0) != null && search.items.get(0).phones != null &&
                    !search.items.get(0).phones.isEmpty() &&
                    !search.items.get(0).phones.isEmpty() &&
                    search.items.get(0).phones.get(0) != null &&
                    search.items.get(0).phones.get(0).type != null &&
                    "unknown".equals(search.items.get(0).phones.get(0).type)) {
                unknownCallerFromServer = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DebugLog.logBoolean(unknownCallerFromServer, "unknownCallerFromServer=", TAG);

        Logger.log(TAG, "searchResultReady: " + currentSetting.toString());

        // For contact results the call details are read from the call log using the contact id.
        if (search.isContact) {
            String contactId = search.getContactId();
            CallManager.getInstance(context2).readCallDetailsFromLog(number, contactId);
        }

        // Known callers with a valid number are decided by outcome and contact status; everyone
        // else goes to the unknown-caller branch.
        if (!unknownCallerFromServer &&
                PhoneUtil.isValidNumber(number)) {

            if (phoneStateData.isLastCallSuccessful()) {
                Logger.log(TAG, "searchResultReady()  completed1");

                // A completed call needs the completedCall setting. Contacts then also need the
                // completed-call-in-contacts setting; other callers open the after-call straight
                // away.
                if (!currentSetting.completedCall) {
                    Logger.log(TAG,
                            "Not showing AC. Completed call and completed call turned off in settings");

                    CallerIdActivity.closeIfOpen(context2);

                    StatsReceiver.logEventIfAllowed(context2, "noshow_settings", null);
                    DeviceUtils.reportEvent(context2, "noshow_settings",
                            DeviceUtils.Target.crashlytics, "");
                    StatsReceiver.logEventIfAllowed(context2, "noshow", null);
                    DeviceUtils.reportEvent(context2, "noshow",
                            DeviceUtils.Target.crashlytics, "");
                } else if (search.isContact) {
                    Logger.log(TAG, "searchResultReady()  completed5 completed call + contact");

                    if (currentSetting.isCompletedCallInContacts()) {
                        Logger.log(TAG, "searchResultReady()  completed6");
                        generateIntentToActivity("isCurrentCallCompleted");
                    }
                } else {
                    Logger.log(TAG, "searchResultReady()  completed2   not a contact");
                    generateIntentToActivity("isCurrentCallCompleted");
                }
                DebugLog.appendBoolean(new StringBuilder("Call completed. Incoming=")
                        .append(phoneStateData.isIncomingCall()).append(",      ")
                        .append("currentSetting.isCompletedCallInContacts() = ")
                        .append(currentSetting.isCompletedCallInContacts())
                        .append(",       currentSetting.isUnknownCaller() = "), currentSetting.unknownCaller, TAG);
                return;
            } else {
                // For an unsuccessful call the direction picks the setting: incoming needs the
                // missed-call setting, outgoing the no-answer setting, each in its contact or
                // non-contact form. For example, an unanswered incoming call from a non-contact
                // with missedCall on opens the after-call.
                if (search.isContact) {

                    if ((phoneStateData.isIncomingCall() && currentSetting.missedCallInContacts) ||
                            (!phoneStateData.isIncomingCall() && currentSetting.noAnswerInContacts)) {

                        Logger.log(TAG,
                                "Start aftercall from in-complete call with contact\nHere are the params: Incoming=" +
                                        phoneStateData.isIncomingCall() + ", currentSetting.isMissedCallInContacts=" +
                                        currentSetting.missedCallInContacts +
                                        ", currentSetting.isNoAnswerInContacts=" +
                                        currentSetting.noAnswerInContacts);
                        generateIntentToActivity("inCompletedCallServerResultReceived");
                    } else {
                        Logger.e(TAG,
                                "Not starting activity.\nHere are the params: Incoming=" +
                                        phoneStateData.isIncomingCall() + ", currentSetting.isMissedCallInContacts=" +
                                        currentSetting.missedCallInContacts +
                                        ", currentSetting.isNoAnswerInContacts=" +
                                        currentSetting.noAnswerInContacts);
                        CallerIdActivity.closeIfOpen(context2);

                        StatsReceiver.logPsDontStartActivityCall(context2);

                        StatsReceiver.logEventIfAllowed(context2, "noshow_settings", null);
                        DeviceUtils.reportEvent(context2, "noshow_settings",
                                DeviceUtils.Target.crashlytics, "");
                        StatsReceiver.logEventIfAllowed(context2, "noshow", null);
                        DeviceUtils.reportEvent(context2, "noshow",
                                DeviceUtils.Target.crashlytics, "");
                    }
                } else {
                    if ((phoneStateData.isIncomingCall() && currentSetting.missedCall) ||
                            (!phoneStateData.isIncomingCall() && currentSetting.noAnswer)) {

                        Logger.log(TAG,
                                "Start aftercall from in-complete call with no contact\nHere are the params: Incoming="
                                        + phoneStateData.isIncomingCall() + ", currentSetting.isMissedCallInContacts="
                                        +
                                        currentSetting.missedCall +
                                        ", currentSetting.isNoAnswerInContacts=" + currentSetting.noAnswer);
                        generateIntentToActivity("inCompletedCallServerResultReceived");
                    } else {
                        // The log labels here name the in-contacts settings even though the
                        // decision above used missedCall and noAnswer.
                        Logger.e(TAG,
                                "Not starting activity.\nHere are the params: Incoming=" +
                                        phoneStateData.isIncomingCall() + ", currentSetting.isMissedCallInContacts=" +
                                        currentSetting.missedCallInContacts +
                                        ", current" + "Setting.isNoAnswerInContacts=" +
                                        currentSetting.noAnswerInContacts);

                        CallerIdActivity.closeIfOpen(context2);

                        StatsReceiver.logPsDontStartActivityCall(context2);

                        StatsReceiver.logEventIfAllowed(context2, "noshow_settings", null);
                        DeviceUtils.reportEvent(context2, "noshow_settings",
                                DeviceUtils.Target.crashlytics, "");
                        StatsReceiver.logEventIfAllowed(context2, "noshow", null);
                        DeviceUtils.reportEvent(context2, "noshow",
                                DeviceUtils.Target.crashlytics, "");
                    }
                }
            }

        } else {
            Logger.log(TAG, "Phonenumber is unknown");

            // Unknown callers go through startUnknown only when the outcome's setting allows it:
            // completedCall plus unknownCaller for completed calls, missedCall or noAnswer by
            // direction for the rest.
            if (phoneStateData.isLastCallSuccessful()) {
                if (currentSetting.completedCall) {
                    DebugLog.appendBoolean(new StringBuilder("Setting Unknown = "),
                            currentSetting.unknownCaller, TAG);

                    if (currentSetting.unknownCaller) {
                        Logger.log(TAG, "Unknown is registered      isSettingNoAnswer = "
                                + currentSetting.noAnswer
                                + ",     isCurrentCallCompleted = " + phoneStateData.isLastCallSuccessful());

                        startUnknown("NoResAct onInCompleteCallEnded", search);
                    } else {

                        Logger.log(TAG, "Not showing aftercall due to setting deactivated" +
                                " for unknown caller");

                        CallerIdActivity.closeIfOpen(context2);

                        StatsReceiver.logEventIfAllowed(context2, "noshow_settings", null);
                        DeviceUtils.reportEvent(context2, "noshow_settings",
                                DeviceUtils.Target.crashlytics, "");
                        StatsReceiver.logEventIfAllowed(context2, "noshow", null);
                        DeviceUtils.reportEvent(context2, "noshow",
                                DeviceUtils.Target.crashlytics, "");

                    }
                } else {
                    Logger.log(TAG, "Not starting...settings completed off 1");

                    CallerIdActivity.closeIfOpen(context2);

                    StatsReceiver.logEventIfAllowed(context2, "noshow_settings", null);
                    DeviceUtils.reportEvent(context2, "noshow_settings",
                            DeviceUtils.Target.crashlytics, "");
                    StatsReceiver.logEventIfAllowed(context2, "noshow", null);
                    DeviceUtils.reportEvent(context2, "noshow",
                            DeviceUtils.Target.crashlytics, "");
                }
            } else {

                if ((phoneStateData.isIncomingCall() && currentSetting.missedCall)
                        || (!phoneStateData.isIncomingCall() && currentSetting.noAnswer)) {

                    startUnknown("Starting unknown for incompleted missed or no answer", search);
                } else {
                    Logger.log(TAG, "Not starting...settings off 2");

                    CallerIdActivity.closeIfOpen(context2);

                    StatsReceiver.logEventIfAllowed(context2, "noshow_settings", null);
                    DeviceUtils.reportEvent(context2, "noshow_settings", DeviceUtils.Target.crashlytics, "");
                    StatsReceiver.logEventIfAllowed(context2, "noshow", null);
                    DeviceUtils.reportEvent(context2, "noshow",
                            DeviceUtils.Target.crashlytics, "");
                }
            }
        }
    }

    /**
     * Opens CallerIdActivity unless an SMS wait is pending, the config is not initialized, or the
     * stored phone state is not idle. Every caller in this class goes through here, so these
     * checks apply to every after-call.
     */
    public final void generateIntentToActivity(String from) {
        Logger.log(TAG,
                "************clientConfig.getWaitForSms() = " +
                        clientConfig.getWaitForSms());
        if (clientConfig != null) {
            // A waitForSms value of -1 halts the after-call and marks the WIC as waiting for an
            // SMS.
            if (clientConfig.getWaitForSms() == -1) {
                Logger.log(TAG, "halting aftercall for user to send sms");
                if (wicController != null) {
                    wicController.waitingForSms = true;
                }
                return;
            }
            if (!clientConfig.isInitialized()) {
                Logger.warn(TAG,
                        "Calldorado not initialized yet ...");
                return;
            }
        }

        DebugLog.logString(from, "generateIntentToActivity from = ", TAG);

        // The WIC is marked as having started the after-call only if its view exists.
        if (wicController != null) {
            if (wicController.wicView != null) {
                wicController.aftercallStarted = true;
            }
        }

        // Pending WIC update tasks are cleared so none of them touch the WIC after the after-call
        // opens.
        if (!sharedHelper.isEmpty()) {
            Logger.d(TAG, "Emptying pool 2 " +
                    "containing = " + sharedHelper.toDisplayString());
            sharedHelper.removeAll(sharedHelper);
        }

        Intent activity = new Intent(context2, CallerIdActivity.class);
        activity.putExtra("from", "generateIntentToActivity");
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_FROM_BACKGROUND);
        // The state is read from the application-level PhoneStateData, and only 0 (idle) allows
        // the start; in any other state a don't-start statistic is logged.
        if (CalldoradoApplication.getInstance(context2.getApplicationContext()).getPhoneStateData().getPhoneState() == 0) {
            // A failed start is printed and swallowed, so the timestamp below is saved only after
            // a successful start.
            try {

                Logger.log(TAG, "Starting calleridactivity");
                StatsReceiver.logPsStartActivityCall(context2);
                context2.startActivity(activity);

                DeviceUtils.saveTimestamp(context2, "INVESTIGATION_KEY_AFTERCALL_STARTED");

            } catch (ActivityNotFoundException x) {
                x.printStackTrace();
            } catch (IllegalArgumentException i) {
                i.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StatsReceiver.logPsDontStartActivityCall(context2);
            Logger.log(TAG, "Skipping start of activity");
        }

    }

    /**
     * Runs on a pool task's thread. The parameter shares the class name, so inside this method
     * CallStateReceiver refers to the instance. The inherited lock serializes the idle check and
     * the post; the WIC work itself runs later on the main looper.
     */
    public static void postServerResponseToWic(CallStateReceiver CallStateReceiver) {
        synchronized (lock) {

            // Only update the WIC while a call is still active
            if (CallStateReceiver.phoneStateData.getPhoneState() != TelephonyManager.CALL_STATE_IDLE) {

                new Handler(CallStateReceiver.context2.getMainLooper()).post(() -> CallStateReceiver.setSearchOnWic());
            } else {
                Logger.log(TAG, "Not setting serverresponse on WIC since the phonestate is now IDLE");
            }
        }
    }

    /**
     * Decodes an obfuscated string from encodedBytes: each byte is the previous one
     * plus the next encoded value minus 8.
     */
    public static String decodeString(byte lengthSeed, byte startSeed, int offsetSeed) {
        // Reading starts at offsetSeed * 22 + 4 in the table, the output holds lengthSeed * 9 + 14
        // bytes, and the first byte is 103 - startSeed * 6. For example, lengthSeed 2 gives 32
        // characters. Each value is cast to a byte, so sums wrap modulo 256.
        int index = offsetSeed * 22 + 4;
        int value = 103 - startSeed * 6;
        byte[] data = encodedBytes;
        byte[] bytes = new byte[lengthSeed * 9 + 14];
        int last = bytes.length - 1;
        int delta;
        int position;
        if (data == null) {
            delta = value;
            value = last;
            position = 0;
        } else {
            bytes[0] = (byte) value;
            position = 1;
            if (last == 0) {
                return new String(bytes, 0);
            }
            delta = data[index];
        }
        // The loop reads one table byte per output byte after the first, so the table must hold at
        // least index + length - 1 entries or an ArrayIndexOutOfBoundsException is thrown.
        while (true) {
            index++;
            value = value + delta - 8;
            bytes[position] = (byte) value;
            if (position == last) {
                break;
            }
            position++;
            delta = data[index];
        }

        // The String(byte[], int) constructor with a high byte of 0 maps each byte to the char
        // with code (b & 0xff), with no charset decoding.
        return new String(bytes, 0);
    }

    /**
     * The unchecked cast to T is erased at runtime, so the throwable leaves unchanged, checked or
     * not. The RuntimeException return type only lets callers write throw rethrow(...) so the
     * compiler accepts it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

}
