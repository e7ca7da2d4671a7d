/*
 * Acts as a phone-state receiver that stops the text-to-speech service when a call is handled, and
 * as a block-number listener that ends the current call when told to. On API 28 and up it asks
 * TtsService to stop itself through an action intent, and earlier versions stop the service
 * directly. Ending a call uses TelecomManager on API 28 and up, and reflection on the hidden
 * ITelephony interface on older versions. onResult dereferences appContext, so that field must be
 * set before onResult is called with true.
 */
package com.ralrovo.speakcallername.receiver

import android.content.Context
import android.content.Intent
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.util.Log

import com.ralrovo.speakcallername.service.TtsService

import app.blocklist.BlockNumberListener
import app.call.receiver.PhoneStateReceiver

class OutgoingReceiver : PhoneStateReceiver(), BlockNumberListener {

    /**
     * Never assigned in this class: PhoneStateReceiver sets it on RINGING, before the block check
     * can call onResult with true.
     */
    @JvmField
    var appContext: Context? = null
    @JvmField
    val messageToSpeakKey = "message_to_speak"
    @JvmField
    val messageTypeKey = "message_type"
    @JvmField
    val incomingTypeValue = "incomming"


    override fun handleCall(context: Context?, number: String?) {
        Log.d("OutgoingReceiver", "Hello OutgoingReceiver.onIncomingCallEnded $number")
        Log.d(
            "PhoneCallStart",
            "Hello onCallStateChanged stopService = $context"
        )
        if (context != null) {
            // From API 28 the stop request goes to TtsService as the ACTION_STOP_TTS_INTERNAL
            // action rather than through stopService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val serviceIntent = Intent(context, TtsService::class.java).setAction("ACTION_STOP_TTS_INTERNAL")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A service started this way must call startForeground within the platform's
                    // time limit, or the system stops the app.
                    context.startForegroundService(serviceIntent)
                } else {
                    context.startService(serviceIntent)
                }

            }
            else context.stopService(Intent(context, TtsService::class.java))
        }
    }

    override fun onResult(callEnd: Boolean) {
        Log.d(
            "CallerNameSpeaker", " Hello onCallStateChanged state Invoked 'endCall' on TelecomManager${callEnd}   ${Build.VERSION.SDK_INT}"
        )
        // Only true ends the call; false just logs.
        if (callEnd) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val telecomManager = appContext!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                // TelecomManager.endCall needs the ANSWER_PHONE_CALLS permission. Any failure,
                // including a SecurityException, is logged, and the call is left ringing.
                try {
                    telecomManager.endCall()
                    Log.d("CallerNameSpeaker", "Invoked 'endCall' on TelecomManager")
                } catch (e: Exception) {
                    Log.e("CallerNameSpeaker", "Invoked 'endCall' on TelecomManager Couldn't end call with TelecomManager", e)
                }

            } else {
                // Reject the call
                val telephonyManager = appContext!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                try {
                    // getITelephony is looked up on the runtime TelephonyManager class and made
                    // accessible because it is not public API. Any reflection failure falls to the
                    // catch below, which only logs, so the call is not ended.
                    val classTelephony = Class.forName(telephonyManager.javaClass.name)
                    val methodGetITelephony = classTelephony.getDeclaredMethod("getITelephony")
                    methodGetITelephony.isAccessible = true
                    val telephonyInterface = methodGetITelephony.invoke(telephonyManager)

                    // ITelephony is hidden from apps, so its endCall is also reached by reflection.
                    telephonyInterface!!.javaClass.getMethod("endCall").invoke(telephonyInterface)
                    // Logged only after endCall returned without throwing.
                    Log.e("AppUtils.TAG", "Hello in verifyNumberBlocking")

                } catch (e: Exception) {
                    Log.e("AppUtils.TAG", "Error in verifyNumberBlocking")
                }
            }
        }
    }


}
