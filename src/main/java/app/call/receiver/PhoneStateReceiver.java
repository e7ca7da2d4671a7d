/*
 * Turns phone-state broadcasts into call handling. onReceive reads the state and incoming-number
 * extras, drops duplicate or unusable broadcasts, and maps the state string to a TelephonyManager
 * call-state constant. On ringing it hands the number to AppUtils.blockNumber and may start
 * TtsService with it. On off-hook and idle it defers to the subclass's handleCall. The ringing
 * field carries state from the ringing broadcast until idle, and idle also sets the
 * PREF_CALL_LOGS_FETCH preference.
 */
package app.call.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralrovo.speakcallername.receiver.OutgoingReceiver;
import com.ralrovo.speakcallername.service.TtsService;

import app.ui2.AppUtils;
import app.common.AdRequestFactory;

public abstract class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Set true on ringing and false on idle; in between it is only logged here, on off-hook.
     */
    public boolean ringing;

    @Override
    public void onReceive(Context context, Intent intent) {

        String state = null;
        String incomingNumber = null;

        if (intent != null && intent.getExtras() != null) {
            final Bundle bundle = intent.getExtras();
            incomingNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            state = bundle.getString(TelephonyManager.EXTRA_STATE);
        } else {
            // Without extras, neither the state nor the number can be read, so the broadcast is
            // ignored.
            return;
        }
        // From API 28 an app with call-log access gets each state twice, once without the number
        // extra, so that copy is skipped.
        if (Build.VERSION.SDK_INT >= 28 && !intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) && context != null
                && context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Otherwise a broadcast can come without the number (no call-log access, or a hidden
        // caller): it is labelled, so the null check below never drops the broadcast there.
        if (Build.VERSION.SDK_INT >= 28 && incomingNumber == null) {
            incomingNumber = "Private Number";
        }
        // -1 stands for any state string other than idle, off-hook or ringing, including null;
        // such broadcasts are dropped below.
        int stateH = -1;
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            stateH = TelephonyManager.CALL_STATE_IDLE;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            stateH = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            stateH = TelephonyManager.CALL_STATE_RINGING;
        }
        if (stateH != -1) {
            if (context != null && incomingNumber != null) {
                Log.d("PhoneCallStart", "Hello onCallStateChanged state = " + stateH + "  " + incomingNumber);
                switch (stateH) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        ringing = true;
                        // The cast requires the concrete receiver to be an OutgoingReceiver, and
                        // its appContext is set before blockNumber is called with it.
                        OutgoingReceiver receiver = (OutgoingReceiver) this;
                        receiver.appContext = context;
                        AppUtils.blockNumber(context, incomingNumber, receiver);
                        Log.d("OutgoingReceiver", "Hello OutgoingReceiver.onIncomingCallStarted " + incomingNumber);
                        // The preference defaults to true, so the service starts unless it has
                        // been switched off.
                        if (AdRequestFactory.getBoolean(context, "PREF_CALL_SERVICE", true)) {
                            String callerName = receiver.incomingTypeValue;
                            Log.d("OutgoingReceiver", "Hello startService number = " + incomingNumber + " " + callerName);
                            // An empty number passes the null check above but starts no service.
                            if (!TextUtils.isEmpty(incomingNumber)) {
                                Intent serviceIntent = new Intent(context, TtsService.class);
                                serviceIntent.putExtra(receiver.messageToSpeakKey, incomingNumber);
                                serviceIntent.putExtra(receiver.messageTypeKey, callerName);
                                serviceIntent.putExtra("FROM_Callings", "Call Announcer...");
                                // From API 26 this start needs startForegroundService, and the
                                // started service must then call startForeground promptly or the
                                // system stops it.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    context.startForegroundService(serviceIntent);
                                } else {
                                    context.startService(serviceIntent);
                                }
                            }
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        Log.d("PhoneCallStart", "Hello onCallStateChanged state pickup = " + stateH + "  " + ringing);
                        handleCall(context, incomingNumber);
                        break;
                    // handleCall runs before ringing is cleared, so the subclass still sees the
                    // flag set for a call that rang.
                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.d("PhoneCallStart", "Hello onCallStateChanged state CALL_STATE_IDLE= " + stateH + "  " + ringing);
                        handleCall(context, incomingNumber);
                        AdRequestFactory.putBoolean(context, "PREF_CALL_LOGS_FETCH", true);
                        ringing = false;
                        break;
                }
            }
        }
    }

    /**
     * Called once for each off-hook and each idle broadcast, with the number or its label.
     */
    public abstract void handleCall(Context context, String number);

}
