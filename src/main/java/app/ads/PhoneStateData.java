/*
 * Keeps call state (incoming flag, call state, raw and formatted numbers, timings, mute and
 * blocked flags) in memory and mirrors each change to a private SharedPreferences file named
 * PhoneState, so a new instance picks up what an earlier one stored. The constructor loads every
 * field from that file, and each setter updates its field and writes it through putPreference.
 * toString produces a fixed-order text form that fromString parses back by position and prefix
 * length, so the two must change together.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calldorado.android.Logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PhoneStateData extends Object {
    public static final String TAG = "F80";
    /**
     * Only printed by toString; its text lands in the first field, which fromString ignores.
     */
    public final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
    public SharedPreferences preferences;
    public boolean mutePressed = false;

    public PhoneStateData(Context context) {
        Logger.log(TAG, "new Phone state ... reading from shared preferences first ...");

        preferences = context.getSharedPreferences("PhoneState", Context.MODE_PRIVATE);
        incomingCall = preferences.getBoolean("mIsIncoming", false);
        // Writing false before reading makes blocked always start false; apply updates the
        // in-memory preferences at once, so the read sees it.
        preferences.edit().putBoolean("blocked", false).apply();
        blocked = preferences.getBoolean("blocked", false);
        phoneState = preferences.getInt("mPhoneState", 0);
        phoneNumber = preferences.getString("phoneNumber", "");
        // A missing formatted number falls back to the raw number just loaded.
        formattedNumber = preferences.getString("formattedNumber", phoneNumber);
        lastCallSuccessful = preferences.getBoolean("mIsTheLastCallSuccessful", false);
        currentCallLength = preferences.getLong("mLastCallLength", 0L);
        timeWhenCallWasInitiated = preferences.getLong("mTimeWhenCallWasInitiated", 0L);
        // A missing previous time falls back to the current initiated time.
        timeWhenPreviousCallWasInitiated = preferences.getLong("mPreviousTimeWhenCallWasInitiated", timeWhenCallWasInitiated);
        mutePressed = preferences.getBoolean("isMutePressed", mutePressed);
        // timeAtHangup still holds the default 0 here, so that is the fallback.
        timeAtHangup = preferences.getLong("timeAtHangup", timeAtHangup);
    }

    public final void setMutePressed(boolean pressed) {
        mutePressed = pressed;
        // The cast boxes the value so putPreference takes its Boolean branch.
        putPreference("isMutePressed", (Boolean) pressed);
    }

    public final boolean isMutePressed() {
        return mutePressed;
    }

    public final String getFormattedNumber() {
        return formattedNumber;
    }

    public final long getTimeWhenCallWasInitiated() {
        return timeWhenCallWasInitiated;
    }

    public final int getPhoneState() {
        return phoneState;
    }

    public final long getTimeAtHangup() {
        return timeAtHangup;
    }

    public final synchronized boolean isLastCallSuccessful() {
        return lastCallSuccessful;
    }

    public final synchronized void setLastCallSuccessful(boolean successful) {
        lastCallSuccessful = successful;
        putPreference("mIsTheLastCallSuccessful", (Boolean) successful);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PhoneStateData{");
        builder.append("sdf=");
        builder.append(sdf);
        builder.append(", ");
        builder.append("incomingCall");
        builder.append('=');
        builder.append(incomingCall);
        builder.append(", ");
        builder.append("phoneState");
        builder.append('=');
        // Call-state constants map to names; any other value prints "unknown", which fromString
        // reads back as -1.
        String stateName = phoneState != TelephonyManager.CALL_STATE_OFFHOOK ? phoneState == TelephonyManager.CALL_STATE_RINGING ? "ringing" : phoneState == TelephonyManager.CALL_STATE_IDLE ? "idle" : "unknown" : "offhook";
        builder.append(stateName);
        builder.append(", ");
        builder.append("phoneNumber");
        builder.append('=');
        builder.append('\'');
        builder.append(phoneNumber);
        builder.append('\'');
        builder.append(", ");
        // This label holds lastCallSuccessful; fromString strips the 21 characters of
        // "currentCallCompleted=".
        builder.append("currentCallCompleted");
        builder.append('=');
        builder.append(lastCallSuccessful);
        builder.append(", ");
        builder.append("blocked");
        builder.append('=');
        builder.append(blocked);
        builder.append(", ");
        builder.append("currentCallLength");
        builder.append('=');
        builder.append(currentCallLength);
        builder.append(", ");
        builder.append("timeWhenCallWasInitiated");
        builder.append('=');
        builder.append(timeWhenCallWasInitiated);
        builder.append(", ");
        builder.append("timeWhenPreviousCallWasInitiated");
        builder.append('=');
        builder.append(timeWhenPreviousCallWasInitiated);
        builder.append(", ");
        builder.append("isMutePressed");
        builder.append('=');
        builder.append(mutePressed);
        builder.append(", ");
        builder.append("timeAtHangup");
        builder.append('=');
        builder.append(timeAtHangup);
        builder.append(", ");
        builder.append("formattedNumber");
        builder.append('=');
        builder.append('\'');
        builder.append(formattedNumber);
        builder.append('\'');
        builder.append(", ");
        builder.append("phoneStateSharedPreference");
        builder.append('=');
        builder.append(preferences);
        builder.append('}');
        return builder.toString();
    }

    public final boolean isBlocked() {
        return blocked;
    }

    public String phoneNumber;

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public long timeWhenCallWasInitiated;

    public final void setTimeWhenCallWasInitiated(long time) {
        Logger.log(TAG, "setTimeWhenCallWasInitiated()    mTimeWhenCallWasInitiated = " + time);
        // The old time moves to previous before being overwritten, e.g. stored 100 then set 200
        // gives previous 100, and both are persisted.
        timeWhenPreviousCallWasInitiated = timeWhenCallWasInitiated;
        timeWhenCallWasInitiated = time;
        putPreference("mTimeWhenCallWasInitiated", (Long) time);
        putPreference("mPreviousTimeWhenCallWasInitiated", (Long) timeWhenPreviousCallWasInitiated);
    }

    public boolean blocked;

    public final void setBlocked(boolean isBlocked) {
        Logger.log(TAG, "setBlocked()   blocked = " + isBlocked);
        blocked = isBlocked;
        putPreference("blocked", (Boolean) isBlocked);
    }

    public boolean incomingCall;

    public final void setIncomingCall(boolean incoming) {
        Logger.log(TAG, "setIncomingCall()     mIsIncoming = " + incoming);
        incomingCall = incoming;
        putPreference("mIsIncoming", (Boolean) incoming);
    }

    public long currentCallLength;

    public final long getCurrentCallLength() {
        Logger.log(TAG, "getCurrentCallLength: " + currentCallLength);

        return currentCallLength;
    }

    public final void setCurrentCallLength(long lengthMillis) {
        // The argument is milliseconds, but the field and stored value are whole seconds: 999
        // gives 0 and 2500 gives 2.
        long seconds = 0;
        
        if (lengthMillis >= 1000) {
            seconds = lengthMillis / 1000L;
        }
        
        Logger.log(TAG, "setCurrentCallLength: " + lengthMillis + ", in seconds " + seconds);

        currentCallLength = seconds;
        putPreference("mLastCallLength", (Long) seconds);
    }

    public final void setPhoneNumber(String number) {
        Logger.log(TAG, "setPhoneNumber()    number = " + number);

        // Null becomes an empty string and whitespace is trimmed before storing.
        phoneNumber = (number == null ? "" : number).trim();
        putPreference("phoneNumber", phoneNumber);
    }

    public int phoneState;

    public boolean lastCallSuccessful;

    public long timeWhenPreviousCallWasInitiated;

    public long timeAtHangup;

    public final void setTimeAtHangup(long time) {
        timeAtHangup = time;
        putPreference("timeAtHangup", (Long) timeAtHangup);
    }

    private void putPreference(String key, Object value) {
        // Each call opens its own editor and commits synchronously on the calling thread; a value
        // of another type, or null, writes nothing but still commits.
        SharedPreferences.Editor editor = preferences.edit();
        if ((value instanceof Integer)) {
            editor.putInt(key, (Integer) value);
        } else if ((value instanceof String)) {
            editor.putString(key, (String) value);
        } else if ((value instanceof Boolean)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ((value instanceof Long)) {
            editor.putLong(key, (Long) value);
        } else if ((value instanceof Float)) {
            editor.putFloat(key, (Float) value);
        }
        editor.commit();
    }

    public final boolean isIncomingCall() {
        return incomingCall;
    }

    public final void setPhoneState(int state) {
        phoneState = state;
        putPreference("mPhoneState", (Integer) state);
    }

    public String formattedNumber;

    public final void setFormattedNumber(String number) {
        Logger.log(TAG, "setFormattedNumber()     fNumber = " + number);
        // Null or empty input is stored as an empty string.
        String value = TextUtils.isEmpty(number) ? "" : number;

        formattedNumber = value;
        putPreference("formattedNumber", value);
    }

    // Parses the output of toString() back into a state object
    public static PhoneStateData fromString(String text, Context context) {
        // The constructor loads stored state first, so any field left unparsed keeps its persisted
        // value.
        PhoneStateData data = new PhoneStateData(context);

        Logger.log(TAG, " Before: " + text);

        try {
            // Drops the trailing brace and the text before the opening brace, then splits on the
            // separator toString uses; this relies on no value containing ", ".
            String body = text.substring(14, text.length() - 1);
            String[] parts = body.split(", ");
            // Each substring offset is the length of the label plus '=', e.g. 13 for
            // "incomingCall=".
            Boolean incoming = Boolean.valueOf(parts[1].substring(13).equals("true"));

            data.setIncomingCall(incoming.booleanValue());

            int state = 0;
            String stateName = parts[2].substring(11);
            
            if (stateName.equals("offhook")) {
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (parts[2].substring(11).equals("ringing")) {
                state = TelephonyManager.CALL_STATE_RINGING;
            } else if (parts[2].substring(11).equals("idle")) {
                state = TelephonyManager.CALL_STATE_IDLE;
            } else {
                state = -1;
            }
            
            data.setPhoneState(state);
            // Skips the 13 characters of "phoneNumber='" and drops the closing quote.
            data.setPhoneNumber(parts[3].substring(13, parts[3].length() - 1));
            data.setLastCallSuccessful(parts[4].substring(21).equals("true"));
            data.setBlocked(Boolean.valueOf(parts[5].substring(8).equals("true")));
            // toString prints seconds, so multiplying by 1000 lets the setter divide back, e.g.
            // "currentCallLength=42" gives 42000 and stores 42.
            data.setCurrentCallLength(1000L * Long.valueOf(parts[6].substring(18)));
            // The setter moves this fresh instance's stored time into previous, so the printed
            // previous value in parts[8] is not restored.
            data.setTimeWhenCallWasInitiated(Long.valueOf(parts[7].substring(25)));
            // Mute and hangup time are assigned directly and then persisted, matching what their
            // setters do without the log line.
            data.mutePressed = parts[9].substring(14).equals("true");
            data.putPreference("isMutePressed", Boolean.valueOf(data.mutePressed));
            data.timeAtHangup = Long.valueOf(parts[10].substring(13));
            data.putPreference("timeAtHangup", Long.valueOf(data.timeAtHangup));
            data.setFormattedNumber(parts[11].substring(17, parts[11].length() - 1));
        } catch (Exception e) {
            Logger.log(TAG, "fromString: " + e);
        }
        
        Logger.log(TAG, " After: " + data.toString());

        return data;
    }
}
