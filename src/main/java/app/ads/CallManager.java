/*
 * Reads the device call log and controls incoming calls and ring volume for the hosting SDK,
 * through one shared instance that keeps the first Context it was given. readCallDetailsFromLog
 * queries the log for four spellings of a number, and fillCallStats sorts the rows into today,
 * this week and this month. The caller then picks one statistic, formats it with formatDuration
 * and stores it as the client config's call info text. registerCallLogObserver reports the newest
 * log entry once through getLastCallInfo. muteCall2 saves the ring volume when muting and restores
 * it when unmuting, so a mute must come before its matching unmute.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.SdkLog;
import com.calldorado.util.PermissionUtil;
import com.calldorado.util.DeviceUtils;

import shared.common.log.util.DebugLog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class CallManager {
    /**
     * Logging tag used by every log call in this class; it is assigned once in the static
     * initializer below.
     */
    public static final String TAG;
    /**
     * Created lazily by getInstance, after which the first caller's Context is held for the life
     * of the process.
     */
    public static CallManager instance;
    public final Context context;
    /**
     * Set only by loadRecordingFeature when the stored type is 3 or 4; otherwise it keeps its
     * default of false.
     */
    public boolean callLoadingDisabled = false;
    public int recordingType;
    public boolean recordingEnabled = false;
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one. The context argument
     * of later calls is ignored.
     */
    public static CallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager(context);
                }
            }
        }
        return instance;
    }

    public CallManager(Context context) {
        this.context = context;
    }

    /**
     * Static bridge that lets the anonymous observer in registerCallLogObserver reach the private
     * reader.
     */
    public static CallDurationInfo getLastCallInfo(CallManager callManager) {
        return callManager.readCallDurationFromLog();
    }

    // getLastCallInfo from log
    private CallDurationInfo readCallDurationFromLog() {
        // Stays null when READ_CALL_LOG is missing, when the query returns no cursor, when the log
        // is empty or when the database is corrupt; otherwise it holds only the newest entry.
        CallDurationInfo callDurationInfo = null;
        if (PermissionUtil.hasPermission(this.context, "android.permission.READ_CALL_LOG")) {
            SdkLog.info(CallManager.getTag(), "readCallDurationFromLog at: " + this.timeFormat.format(new Date()));
            Cursor cursor = null;
            try {
                String[] strArr = new String[]{"duration", "date", "number", "type"};
                // Sorting by date descending puts the most recent call in the first row, which
                // moveToFirst then reads.
                cursor = this.context.getApplicationContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, strArr, null, null, "date DESC");
                if (cursor == null) {
                    return null;
                }
                int columnIndex = cursor.getColumnIndex("number");
                int columnIndex2 = cursor.getColumnIndex("duration");
                int columnIndex3 = cursor.getColumnIndex("type");
                int columnIndex4 = cursor.getColumnIndex("date");
                if (cursor.moveToFirst()) {
                    callDurationInfo = new CallDurationInfo(cursor.getString(columnIndex), cursor.getInt(columnIndex2), cursor.getInt(columnIndex3), cursor.getLong(columnIndex4));
                    SdkLog.info(CallManager.getTag(), "readCallLog: " + callDurationInfo.toString());
                }
            } catch (SQLiteDatabaseCorruptException e2) {
                // Only a corrupt-database error is swallowed here; any other exception from the
                // query reaches the caller after the finally block runs.
                e2.printStackTrace();
            } finally {
                // Runs on every exit path, including the early null-cursor return, so an opened
                // cursor is always closed.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return callDurationInfo;
    }

    public static String getTag() {
        return TAG;
    }

    public static Context getContext(CallManager callManager) {
        return callManager.context;
    }

    static {
        TAG = "jgM";
    }

    /**
     * Reads the "type" int from the feature_config preferences. Types 3 and 4 both enable the
     * feature and load the hosting-app loading-disabled flag. Any other value, or no stored type,
     * leaves both flags as they already were, so values from an earlier call persist.
     */
    public final void loadRecordingFeature() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("feature_config", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("type")) {
            this.recordingType = sharedPreferences.getInt("type", 0);
            if (this.recordingType == 3) {
                this.recordingEnabled = true;
                this.callLoadingDisabled = this.context.getSharedPreferences("cdoCallRecordFeature", Context.MODE_PRIVATE).getBoolean("isCallLoadingDisabledInHostingApp", false);
            } else if (this.recordingType == 4) {
                this.recordingEnabled = true;
                this.callLoadingDisabled = this.context.getSharedPreferences("cdoCallRecordFeature", Context.MODE_PRIVATE).getBoolean("isCallLoadingDisabledInHostingApp", false);
            }
        }
        DebugLog.appendBoolean(new StringBuilder("handleRecordingFeature()     isCallLoadingFeatureEnabled = ").append(this.recordingEnabled).append(",       isCallLoadingDisabledInHostingApp = "), this.callLoadingDisabled, TAG);
    }

    /**
     * Tries to end the current call. A model whose name contains any listed string skips
     * reflection and goes straight to the simulated headset-hook broadcast, which reports false
     * whether or not it worked. Other models try the hidden telephony binder first and fall back
     * to the telecom path on failure.
     */
    public final boolean ignoreCall2() {
        SdkLog.info(TAG, "ignoreCall()");
        String[] strArr = new String[]{"DROIDX", "P500", "LW690", "MS690", "LS670", "P509", "US670", "VM670", "P505", "VS660"};
        Boolean modelMatched = Boolean.valueOf(false);
        // The loop stops at the first match; the bound of 10 equals the array length.
        for (int i = 0; i < 10 && !modelMatched.booleanValue(); i++) {
            if (Build.MODEL.contains(strArr[i])) {
                modelMatched = Boolean.valueOf(true);
            }
        }
        if (!modelMatched.booleanValue()) {
            try {
                SdkLog.info(TAG, "hangUpMethod 2");
                TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
                // Reflection finds the non-public getITelephony method on the runtime
                // TelephonyManager class, and setAccessible lets it be invoked.
                Method declaredMethod = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
                declaredMethod.setAccessible(true);
                ITelephony iTelephony = (ITelephony) declaredMethod.invoke(telephonyManager);
                // A null binder falls through to the headset-hook broadcast below rather than to
                // the telecom path.
                if (iTelephony != null) {
                    // A missing silenceRinger shows up as NoSuchMethodError, which is an Error and
                    // would escape the outer Exception handler, so it is caught separately and
                    // routed to the telecom fallback.
                    try {
                        iTelephony.silenceRinger();
                    } catch (NoSuchMethodError e) {
                        return endCallWithTelecom();
                    }
                    // Reached only after the ringer is silenced; true is returned without checking
                    // whether endCall itself succeeded.
                    iTelephony.endCall();
                    return true;
                }
            } catch (Exception e2) {
                // Any failure in the reflection chain (lookup, access, invoke or cast) goes to the
                // telecom fallback instead of the broadcast.
                e2.printStackTrace();
                SdkLog.info(TAG, "Exception when hanging up call using classic reflection method");
                return endCallWithTelecom();
            }
        }
        try {
            // Sends an ordered MEDIA_BUTTON broadcast carrying a headset-hook key-down marked as a
            // long press with repeat count 1. Only receivers holding CALL_PRIVILEGED receive it.
            this.context.getApplicationContext().sendOrderedBroadcast(new Intent("android.intent.action.MEDIA_BUTTON").putExtra("android.intent.extra.KEY_EVENT", KeyEvent.changeTimeRepeat(KeyEvent.changeFlags(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK), KeyEvent.FLAG_LONG_PRESS), 0, 1)), "android.permission.CALL_PRIVILEGED");
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return false;
    }

    /**
     * Ends the current call using telecom
     *
     * @return boolean if the end call request went through.
     */
    private boolean endCallWithTelecom() {
        // Becomes true only on API 28 or later with ANSWER_PHONE_CALLS granted and
        // TelecomManager.endCall reporting success; on older releases or without the permission,
        // no attempt is made and false is returned.
        boolean result = false;

        if (Build.VERSION.SDK_INT >= 28
                && PermissionUtil.hasPermission(context, "android.permission.ANSWER_PHONE_CALLS")) {
            SdkLog.info(TAG, "hangUpMethod 1 for Pie devices");
            try {
                TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (tm != null) {
                    result = tm.endCall();
                }
            } catch (Exception e3) {
                SdkLog.info(TAG, "Failed to hang up call using special Pie method");
            }
        } else {
            SdkLog.info(TAG, "Failed to hang up call due exception and device being less than 9.0");
        }

        return result;
    }

    /**
     * Sets the ring stream to level i, and when z is true the flag suppresses the sound and
     * vibration a volume change would normally play. On fixed-volume devices the level cannot be
     * set, so the ring mute is toggled instead and i and z are ignored; two such calls bring back
     * the original state.
     */
    public static void setVolume2(AudioManager audioManager, int i, boolean z) {
        SdkLog.info(TAG, "setVolume() - volumeLevel=" + i + ", muteState=" + z);
        SdkLog.info(TAG, "Device has fixed volume = " + audioManager.isVolumeFixed());
        if (audioManager.isVolumeFixed()) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_TOGGLE_MUTE, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, i, z ? AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE : 0);
        }
    }

    public final boolean isCallLoadingDisabled() {
        return this.callLoadingDisabled;
    }

    /**
     * Muting stores the current ring volume in the client config, both in field W1 and persisted
     * as "ringerVolume", and then sets the volume to 0. Unmuting switches the audio mode to normal
     * and restores W1, so an unmute without an earlier mute uses whatever W1 already holds.
     */
    public final void muteCall2(boolean mute) {
        SdkLog.debug(TAG, "muteCall() mute = " + mute);
        try {
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            SdkLog.info(TAG, "muteCall() currentVolume=" + streamVolume);
            ClientConfig config = CalldoradoApplication.getInstance(this.context).getClientConfig();
            if (mute) {
                int counter = ClientConfig.F4 + 75;
                ClientConfig.E4 = counter % 128;
                config.W1 = streamVolume;
                config.saveValue("ringerVolume", Integer.valueOf(streamVolume));
                counter = ClientConfig.F4 + 91;
                ClientConfig.E4 = counter % 128;
                setVolume2(audioManager, 0, mute);
                return;
            }
            audioManager.setMode(AudioManager.MODE_NORMAL);
            int counter = ClientConfig.F4 + 11;
            ClientConfig.E4 = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            // Restores the level saved by the mute branch above.
            setVolume2(audioManager, config.W1, mute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-line statistic about calls with this number and stores it as the client
     * config's call info text, using the caller name when one is given. Without READ_CALL_LOG,
     * only an error is logged and the text is not touched.
     */
    public final void readCallDetailsFromLog(final String number, final String callerName) {
        if (PermissionUtil.hasPermission(this.context, "android.permission.READ_CALL_LOG")) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        String str = "";
                        // A null number returns before the text is cleared, so any earlier text
                        // stays in place.
                        if (number == null) {
                            SdkLog.error(CallManager.TAG, "Phonenumber is null, can't readCallDetailsFromLog");
                            return;
                        }
                        // Clears the cached text first, so the failure paths after this point
                        // leave it empty rather than stale.
                        CalldoradoApplication.getInstance(CallManager.this.context).getClientConfig().setCallInfoText(str);
                        // use the caller name when present, otherwise the number
                        String callName = TextUtils.isEmpty(callerName) ? number : callerName;
                        SdkLog.info(CallManager.getTag(), "readCallDetails thread callerName = " + callName);

                        // national number and country code of the number
                        String nationalPhoneNumber = DeviceUtils.getSubscriberAndPrefix(CallManager.this.context, number)[0].trim();
                        String countryCodeWithPrefix = DeviceUtils.getSubscriberAndPrefix(CallManager.this.context, number)[1].trim();
                        // Worked example: with prefix 45 and national part 12345678, the four
                        // query values are 12345678, 4512345678, +4512345678 and 004512345678,
                        // which matches log entries stored in any of these forms.
                        String fullNumberWithoutPlus = countryCodeWithPrefix + nationalPhoneNumber;
                        String fullNumberWithPlus = "+" + countryCodeWithPrefix + nationalPhoneNumber;
                        String fullNumberWithTwoZeroes = "00" + countryCodeWithPrefix + nationalPhoneNumber;
                        SdkLog.info(CallManager.TAG, "Phonenumbers to query are: " + nationalPhoneNumber + ", " + fullNumberWithoutPlus + ", " + fullNumberWithPlus + ", " + fullNumberWithTwoZeroes);
                        String[] phonenumbersToQuery = new String[]{nationalPhoneNumber, fullNumberWithoutPlus, fullNumberWithPlus, fullNumberWithTwoZeroes};
                        String[] strArr = new String[]{"duration", "date", "type"};
                        // The selection has exactly four placeholders, bound in order to the four
                        // number forms; rows come newest first, as fillCallStats requires.
                        Cursor query = CallManager.getContext(CallManager.this).getApplicationContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, strArr, "number in(?,?,?,?)", phonenumbersToQuery, "date DESC");
                        if (query != null) {
                            SdkLog.info(CallManager.TAG, "cursor count = " + query.getCount());
                            // A configured type of 0 picks a random statistic from 0 to 2, and any
                            // other value n becomes n-1, so stored values 1 to 4 map to 0 to 3.
                            int configuredType = CalldoradoApplication.getInstance(CallManager.this.context).getClientConfig().getFanCallStatsType();
                            Random random = new Random();
                            if (configuredType == 0) {
                                configuredType = random.nextInt(3);
                            } else {
                                configuredType--;
                            }
                            CallDurationInfo callDurationInfo = new CallDurationInfo();
                            CallManager.fillCallStats(query, callDurationInfo);
                            SdkLog.info(CallManager.getTag(), "callLogObject: " + callDurationInfo);
                            long totalDuration = callDurationInfo.getTotalDuration();
                            int infoType = 0;
                            // A total of 0 keeps infoType 0, the call count. Type 3 with a total
                            // of at least 1000 seconds picks count or period duration at random,
                            // but only when getCallDuration is positive, and otherwise stays 0.
                            // Type 3 with a smaller total, or any type above 3, reaches the
                            // default case and leaves the text empty. Example: stored 4 becomes 3,
                            // and a total of 1500 with a call duration of 120 gives 0 or 1.
                            if (totalDuration != 0) {
                                if (configuredType == 3 && totalDuration >= 1000) {
                                    if (callDurationInfo.getCallDuration() > 0) {
                                        infoType = random.nextInt(2);
                                    }
                                } else {
                                    infoType = configuredType;
                                }
                            }
                            SdkLog.info(CallManager.TAG, "totalDuration = " + totalDuration + ",       random = " + infoType);
                            String periodCountString;
                            switch (infoType) {
                                case 0:
                                    int callCount = callDurationInfo.getCallCount();
                                    periodCountString = callDurationInfo.getCallCounterPeriod(CallManager.this.context);
                                    SdkLog.info(CallManager.getTag(), "callCount = " + callCount + ",    callCounterPeriod = " + periodCountString);
                                    // The text is set only when the period template exists and the
                                    // count is not -1.
                                    if (!(periodCountString == null || callCount == -1)) {
                                        // "xxx" in the template is replaced by the caller name,
                                        // and the count is appended after it.
                                        CalldoradoApplication.getInstance(CallManager.this.context).getClientConfig().setCallInfoText(periodCountString.replace("xxx", callName) + callCount);
                                    }
                                    break;
                                case 1:
                                    long callDuration = callDurationInfo.getCallDuration();
                                    String callDurationPeriod = callDurationInfo.getCallDurationPeriod(CallManager.this.context);
                                    SdkLog.info(CallManager.getTag(), "callDuration = " + callDuration + ",    callDurationPeriod = " + callDurationPeriod);
                                    if (!(callDurationPeriod == null || callDuration == -1)) {
                                        // Same pattern as the count case, but the appended value
                                        // is the duration formatted as MM:SS.
                                        CalldoradoApplication.getInstance(CallManager.this.context).getClientConfig().setCallInfoText(callDurationPeriod.replace("xxx", callName) + CallManager.formatDuration(callDuration));
                                    }
                                    break;
                                case 2:
                                    // A total of -1 leaves the cleared text empty.
                                    if (totalDuration == -1) {
                                        break;
                                    }
                                    String totalCallDuration = StringResources.getInstance(CallManager.this.context).totalDurationTemplate.replace("xxx", callName);
                                    SdkLog.info(CallManager.TAG, "totalDuration = " + totalDuration + ",    totalCallDuration = " + totalCallDuration);
                                    CalldoradoApplication.getInstance(CallManager.this.context).getClientConfig().setCallInfoText(totalCallDuration + CallManager.formatDuration(totalDuration));
                                    break;
                                default:
                                    CalldoradoApplication.getInstance(CallManager.this.context).getClientConfig().setCallInfoText(str);
                                    break;
                            }
                            query.close();
                            SdkLog.info(CallManager.TAG, "callInfoCache = " + CalldoradoApplication.getInstance(CallManager.this.context).getClientConfig().getCallInfoText());
                            return;
                        }
                        SdkLog.error(CallManager.TAG, "Cursor null, can't query contact");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }).run();
        } else {
            SdkLog.error(TAG, "readCallDetailsFromLog: Not permitted to use call log");
        }
    }

    public final boolean isRecordingEnabled() {
        return this.recordingEnabled;
    }

    // Sums call counts and durations for today, this week and this month
    public static void fillCallStats(Cursor cursor, CallDurationInfo callDurationInfo) {
        // Walks the rows newest first. A row after today's midnight counts as daily, one after
        // this week's Monday as weekly, and one after the first of the month as monthly. The first
        // row older than all three ends the walk, so the cursor must be sorted by date descending
        // or later matches are missed.
        SdkLog.info(TAG, "getCallDuration(3)");
        if (cursor != null) {
            // Once more than 6000 daily rows have been seen, the first non-daily row ends the
            // walk; likewise, past 6000 weekly rows, the first row outside the week ends it.
            int NUMBER_OF_RESULTS = 6000;
            // Rewinds to before the first row so that moveToNext starts at row 0 even if the
            // cursor was moved earlier.
            cursor.moveToPosition(-1);
            int durationColumn = cursor.getColumnIndex("duration");
            int dateColumn = cursor.getColumnIndex("date");
            Calendar start = Calendar.getInstance();
            int dailyTotal = 0;
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            Calendar weekStart = Calendar.getInstance();
            weekStart.setTimeInMillis(start.getTimeInMillis());
            // Moves to Monday within the same calendar week, as the default locale defines the
            // week, keeping the midnight time copied from start.
            weekStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            Calendar monthStart = Calendar.getInstance();
            monthStart.setTimeInMillis(start.getTimeInMillis());
            monthStart.set(Calendar.DAY_OF_MONTH, 1);
            SdkLog.verbose(TAG, weekStart.getTime().toString());
            SdkLog.verbose(TAG, monthStart.getTime().toString());
            ArrayList arrayList = new ArrayList<>();
            int callCount = 0;
            int period = 0;
            int dailyCount = 0;
            int weeklyCount = 0;
            int monthlyCount = 0;
            int weeklyTotal = 0;
            int monthlyTotal = 0;
            boolean inRange = true;
            while (cursor.moveToNext() && inRange) {
                SdkLog.info(TAG, "called = " + callCount);
                long date = cursor.getLong(dateColumn);
                int duration = cursor.getInt(durationColumn);
                // The date of every visited row, including the one that ends the walk, is kept for
                // the debug log and counted in callCount.
                arrayList.add(date);
                callCount++;
                Calendar callTime = Calendar.getInstance();
                callTime.setTimeInMillis(date);
                if (callTime.after(start)) {
                    SdkLog.info(TAG, "daily       duration = " + duration);
                    dailyTotal += duration;
                    dailyCount++;
                    // period records the bucket of the last in-range row: 1 day, 2 week, 3 month.
                    // It stays 0 when the cursor is empty or the first row is already out of
                    // range.
                    period = 1;
                    continue;
                }
                if (dailyCount <= NUMBER_OF_RESULTS) {
                    if (callTime.after(weekStart)) {
                        SdkLog.info(TAG, "weekly       duration = " + duration);
                        weeklyTotal += duration;
                        weeklyCount++;
                        period = 2;
                        continue;
                    }
                    if (weeklyCount <= NUMBER_OF_RESULTS && callTime.after(monthStart)) {
                        monthlyTotal += duration;
                        monthlyCount++;
                        period = 3;
                        continue;
                    }
                }
                inRange = false;
            }
            callDurationInfo.setPeriod(period);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            SdkLog.debug(TAG, "Called: " + callCount + " times");
            StringBuilder stringBuilder = new StringBuilder();
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                stringBuilder.append(dateFormat.format(arrayList.get(i2)));
                stringBuilder.append(", ");
            }
            SdkLog.debug(TAG, "Dates this was called: " + stringBuilder.toString());
            SdkLog.debug(TAG, "--------------------------------");
            // Counts and durations are cumulative: weekly includes daily, and the total adds
            // monthly on top. Example: calls of 60 and 30 seconds today, one of 100 earlier this
            // week and three of 10 earlier this month give counts 2, 3 and 6 and durations 90, 190
            // and 220.
            callDurationInfo.setDailyCount(dailyCount);
            int weekCount = dailyCount + weeklyCount;
            callDurationInfo.setWeeklyCount(weekCount);
            callDurationInfo.setTotalCount(weekCount + monthlyCount);
            callDurationInfo.setDailyDuration(dailyTotal);
            int weekDuration = dailyTotal + weeklyTotal;
            callDurationInfo.setWeeklyDuration(weekDuration);
            callDurationInfo.setTotalDuration(weekDuration + monthlyTotal);
        }
    }

    /**
     * Registers a one-shot observer on the call log URI and its descendants. The first change
     * delivered with a URI reads the newest entry, passes it to the handler's target and
     * unregisters the observer. Without READ_CALL_LOG nothing is registered.
     */
    public final void registerCallLogObserver(final DispatchHandler handler) {
        if (PermissionUtil.hasPermission(this.context, "android.permission.READ_CALL_LOG")) {
            this.context.getApplicationContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, new ContentObserver(handler) {
                @Override
                public final boolean deliverSelfNotifications() {
                    return super.deliverSelfNotifications();
                }

                @Override
                public final void onChange(boolean z) {
                    super.onChange(z);
                }

                @Override
                public final void onChange(boolean z, Uri uri) {
                    SdkLog.info(CallManager.getTag(), "onChange: selfChange=" + z + ", uri=" + uri.toString());
                    handler.getTarget().onResult(CallManager.getLastCallInfo(CallManager.this));
                    // Unregistering right after delivery means each registration reports a single
                    // change; a caller wanting more must register again.
                    CallManager.getContext(CallManager.this).getApplicationContext().getContentResolver().unregisterContentObserver(this);
                    super.onChange(z, uri);
                }
            });
        }
    }

    public final int getRecordingType() {
        return this.recordingType;
    }

    /**
     * Formats seconds as MM:SS with two-digit padding, and minutes are not wrapped into hours.
     * Examples: 0 or less gives "00:00", 65 gives "01:05", 600 gives "10:00" and 3725 gives
     * "62:05".
     */
    public static String formatDuration(long j) {
        if (j <= 0) {
            return "00:00";
        }
        int i = (int) j;
        int i2 = i / 60;
        int i3 = i % 60;
        SdkLog.info(TAG, "minutes = " + i2 + ",     secs = " + i3);
        String str = i2 <= 0 ? "00:" : (i2 <= 0 || i2 >= 10) ? i2 + ":" : "0" + i2 + ":";
        String str2 = i3 == 0 ? str + "00" : (i3 <= 0 || i3 >= 10) ? str + i3 : str + "0" + i3;
        DebugLog.logString(str2, "getDurationString()    timeString = ", TAG);
        return str2;
    }
}
