/*
 * Bottom-aligned dialog that lists each available SIM account as a radio button, built entirely in
 * the constructor. Tapping a SIM reads the remember checkbox at that moment. If it is checked, the
 * SIM label is saved under a preference key built from the phone number. The tap then passes that
 * SIM's PhoneAccountHandle to the callback and dismisses the dialog.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.net.Uri
import android.telecom.PhoneAccountHandle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import app.ui2.ViewIds
import app.base.BaseActivity2
import app.sim.model.SIMAccount as SimAccount
import com.ralrovo.speakcallername.R
import androidx.appcompat.widget.AppCompatCheckBox
import common.extensions.config
import common.extensions.getAvailableSIMCardLabels

@SuppressLint("MissingPermission")
internal class SimSelectDialog(
        val activity: BaseActivity2,
        val phoneNumber: String,
        val callback: (handle: PhoneAccountHandle) -> Unit) {

    /**
     * Assigned in init, so it is non-null once construction finishes; it stays a var so cancel and
     * selection can dismiss it.
     */
    var dialog: AlertDialog? = null
    val dialogView: View = activity.layoutInflater.inflate(R.layout.dialog_select_sim, null)

    init {
        val radioGroup = dialogView.findViewById<RadioGroup>(ViewIds.select_sim_radio_group)
        val cancelLayout = dialogView.findViewById<CardView>(ViewIds.ll_cancel)
        activity.getAvailableSIMCardLabels().forEachIndexed { index, simAccount ->
            val radioButton = activity.layoutInflater.inflate(R.layout.radio_button, null) as RadioButton
            radioButton.setTextColor(activity.resources.getColor(R.color.call_color))
            radioButton.text = simAccount.label
            // Radio ids are the list positions 0 to n-1, in the order getAvailableSIMCardLabels
            // returns them.
            radioButton.id = index
            radioButton.setOnClickListener(SimItemClickListener(simAccount, index, this, radioGroup))

            radioGroup.addView(radioButton, RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT))
        }

        // Built with create() but not shown here; the dialog view is attached by setupDialogStuff.
        val alertDialog = AlertDialog.Builder(activity, R.style.TransDialog).create()
        activity.setupDialogStuff(dialogView, alertDialog)
        dialog = alertDialog
        cancelLayout.setOnClickListener {
            dialog?.dismiss()
        }

        // Full-width, wrap-height window pinned to the bottom of the screen.
        dialog!!.window!!.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    class SimItemClickListener(private val simAccount: SimAccount, i: Int, private val selectDialog: SimSelectDialog, private val radioGroup: RadioGroup) : View.OnClickListener {
        override fun onClick(v: View?) {
            val handle = simAccount.handle
            val simLabel = simAccount.label
            val rememberSIM = selectDialog.dialogView.findViewById<AppCompatCheckBox>(ViewIds.select_sim_remember)
            if (rememberSIM.isChecked) {
                // The key is per number, for example "remember_sim_" plus "555" gives
                // "remember_sim_555".
                val key = "remember_sim_" + selectDialog.phoneNumber
                // The label is stored URI-encoded, so "SIM 1" is saved as "SIM%201". apply()
                // writes asynchronously and does not block the click.
                selectDialog.activity.config.prefs.edit().putString(key, Uri.encode(simLabel)).apply()
            }

            // The callback runs before dismiss, so it receives the handle while the dialog is
            // still open.
            selectDialog.callback.invoke(handle)
            selectDialog.dialog?.dismiss()
        }
    }

}
