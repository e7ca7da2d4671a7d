// Replacement for the Simple-Commons / dialer context extensions that the SIM choice calls (that
// library is not served): the telecom service, the phone accounts and the SIM remembered per number.
package common.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.telecom.TelecomManager
import app.sim.model.SIMAccount

val Context.telecomManager: TelecomManager get() = getSystemService(Context.TELECOM_SERVICE) as TelecomManager

val Context.config get() = SimConfig(getSharedPreferences("Prefs", Context.MODE_PRIVATE))

class SimConfig(val prefs: SharedPreferences) {
    /** The SIM label that SimSelectDialog remembered for this number, or "". */
    fun getCustomSIM(number: String) = prefs.getString("remember_sim_$number", "") ?: ""
}

/** One SIMAccount per call-capable phone account, labelled "1 - label" and so on. */
@SuppressLint("MissingPermission")
fun Context.getAvailableSIMCardLabels(): ArrayList<SIMAccount> {
    val accounts = ArrayList<SIMAccount>()
    telecomManager.callCapablePhoneAccounts.forEachIndexed { index, handle ->
        val account = telecomManager.getPhoneAccount(handle) ?: return@forEachIndexed
        val address = account.address?.schemeSpecificPart ?: ""
        accounts.add(SIMAccount(index + 1, handle, "${index + 1} - ${account.label}", address))
    }
    return accounts
}
