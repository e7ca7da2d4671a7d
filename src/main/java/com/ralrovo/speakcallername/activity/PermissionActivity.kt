/*
 * Runs a permission screen with three checkboxes, one per grant: the contacts and phone runtime
 * permissions, drawing over other apps, and notification listener access for
 * FetchAllNotificationService. loadData ticks each box whose grant is already present and
 * otherwise wires its listener to start the matching request. Runtime results return through
 * onRequestPermissionsResult, while grants made on settings pages are picked up in onResume. Both
 * the Continue logic and onResume read the checkbox states as the shared record of what is
 * granted.
 */
package com.ralrovo.speakcallername.activity

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.base.BaseActivity2
import app.ui2.ViewIds
import app.overlay.OverlayPermissionCallback
import app.overlay.ScrollToNotificationTask
import app.ads2.AnalyticsLogger
import com.calldorado.Calldorado
import com.ralrovo.speakcallername.R
import com.ralrovo.speakcallername.service.FetchAllNotificationService
import app.common.AdRequestFactory
import app.engine.Analytics

class PermissionActivity : BaseActivity2() {

    /**
     * Holds the most recent notification-access dialog so onResume can dismiss it once access is
     * enabled; each showAlertDialog call replaces it.
     */
    var alertDialog: Dialog? = null
    /**
     * Request code for the runtime permission request; onRequestPermissionsResult only reacts to
     * this value.
     */
    var permissionRequestCode3 = 101
    /**
     * All four permissions must already be granted for the first box to start ticked.
     */
    val requiredPermissions = arrayOf(
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE
    )

    override fun setupViews() {
        setContentView(R.layout.activity_permission)
    }

    override fun loadData() {
        AnalyticsLogger.logEvent(this, "AN_FIREBASE_PERMISSION_PAGE")

        // When already granted, the box is ticked and gets no listener, so later toggling it
        // starts no request.
        val cb1 = findViewById<CheckBox>(ViewIds.cb1)
        if (hasPermissions(requiredPermissions)) {
            cb1.isChecked = true
        } else {
            // Only a change to ticked starts the request; the result handler then keeps or clears
            // the tick.
            cb1.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    requestPermissionsIfNeeded(requiredPermissions, permissionRequestCode3)
                }
            }
        }

        val cb3 = findViewById<CheckBox>(ViewIds.cb3)
        if (Calldorado.hasPermission(this, Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
            cb3.isChecked = true
        } else {
            // This listener ignores the new state, so ticking or unticking both start the overlay
            // request.
            cb3.setOnCheckedChangeListener { _, _ ->
                requestOverlayPermission(this@PermissionActivity)
            }
        }

        val cb4 = findViewById<CheckBox>(ViewIds.cb4)
        if (isNotificationListenerEnabled()) {
            cb4.isChecked = true
        } else {
            cb4.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    showAlertDialogFor(
                        this@PermissionActivity,
                        "Grant Notification Access to the app in order for it to work.",
                        "Allow", "Deny"
                    )
                }
            }
        }

        findViewById<Button>(ViewIds.button).setOnClickListener {
            handleContinueClick(this)
        }

        findViewById<TextView>(ViewIds.skip).setOnClickListener {
            // Skip takes the same route as a fully granted continue: the granted flag is stored,
            // MainActivity is opened with IsFrom set to "Permission", and this screen finishes.
            AdRequestFactory.setDefaultPermission(this@PermissionActivity, true)
            val i = Intent(this@PermissionActivity, com.ralrovo.speakcallername.activity.MainActivity::class.java)
            i.putExtra("IsFrom", "Permission")
            startActivity(i)
            finish()
        }

        (findViewById<View>(R.id.adsbanner) as LinearLayout).addView(
            Analytics.getInstance().getBannerView(this)
        )
    }

    fun isNotificationListenerEnabled(): Boolean {
        val cn = ComponentName(this, FetchAllNotificationService::class.java)
        // The secure setting lists enabled listeners as flattened component names; a substring
        // match on this service's flattened name decides, and a null setting counts as not
        // enabled.
        val flat = Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
        return flat != null && flat.contains(cn.flattenToString())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode3) {
            // Every result in the array must be granted before the row is ticked.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                // The listener is removed first so that ticking the box here, for example after
                // Continue made the request, does not fire a second request.
                findViewById<CheckBox>(ViewIds.cb1).setOnCheckedChangeListener(null)
                findViewById<CheckBox>(ViewIds.cb1).isChecked = true
            } else {
                // On any denial or an empty result the box is cleared, so the listener fires again
                // on the next tick.
                findViewById<CheckBox>(ViewIds.cb1).isChecked = false
            }
        }
    }

    companion object {
        fun requestOverlayPermission(activity: PermissionActivity) {
            Calldorado.requestOverlayPermission(activity, OverlayPermissionCallback(activity))
        }

        // Opens the main screen once everything is granted, otherwise asks for the first missing item.
        fun handleContinueClick(activity: PermissionActivity) {
            // Opens the main screen only when all three boxes are ticked, otherwise handles just
            // the first missing grant in the order contacts, notification, overlay. Example:
            // contacts ticked, notification and overlay not, so only the notification dialog
            // appears and the overlay request waits for a later click.
            if (activity.findViewById<CheckBox>(ViewIds.cb1).isChecked
                && activity.findViewById<CheckBox>(ViewIds.cb4).isChecked
                && activity.findViewById<CheckBox>(ViewIds.cb3).isChecked
            ) {
                AdRequestFactory.setDefaultPermission(activity, true)
                val intent = Intent(activity, com.ralrovo.speakcallername.activity.MainActivity::class.java)
                intent.putExtra("IsFrom", "Permission")
                activity.startActivity(intent)
                activity.finish()
            } else if (!activity.findViewById<CheckBox>(ViewIds.cb1).isChecked) {
                activity.requestPermissionsIfNeeded(activity.requiredPermissions, activity.permissionRequestCode3)
            } else if (!activity.findViewById<CheckBox>(ViewIds.cb4).isChecked) {
                activity.showAlertDialog(
                    "Grant Notification Access to the app in order for it to work.",
                    "Allow", "Deny"
                )
            } else if (!activity.findViewById<CheckBox>(ViewIds.cb3).isChecked) {
                requestOverlayPermission(activity)
            }
        }

        fun showAlertDialogFor(activity: PermissionActivity, s: String?, s1: String, s2: String) {
            activity.showAlertDialog(s, s1, s2)
        }
    }

    fun showAlertDialog(message: String?, positiveText: String, negativeText: String) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert)
        // The concatenation lets the nullable message be passed where a non-null text is expected.
        alertDialogBuilder.setMessage("" + message)
        alertDialogBuilder.setCancelable(true)
        // The box is ticked as soon as the settings page opens; onResume clears it again if access
        // is still not enabled on return.
        alertDialogBuilder.setPositiveButton(positiveText) { dialog, _ ->
            startActivityForResult(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 101)
            (findViewById<View>(ViewIds.cb4) as CheckBox).isChecked = true
            dialog?.dismiss()
        }
        // Deny and cancel both untick the box; because touch outside is disabled below, cancel
        // only comes from the back action.
        alertDialogBuilder.setNegativeButton(negativeText) { dialog, _ ->
            (findViewById<View>(ViewIds.cb4) as CheckBox).isChecked = false
            dialog?.dismiss()
        }
        alertDialogBuilder.setOnCancelListener {
            (findViewById<View>(ViewIds.cb4) as CheckBox).isChecked = false
        }
        alertDialog = alertDialogBuilder.create()
        try {
            alertDialog!!.setCanceledOnTouchOutside(false)
            // The dialog is shown only while the activity is not finishing, and any exception from
            // showing it is printed instead of thrown.
            if (!isFinishing) {
                alertDialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on return from the settings page, so a granted listener closes any dialog still
        // open.
        if (isNotificationListenerEnabled()) {
            alertDialog?.dismiss()
        }
        // Skip becomes visible once contacts and notification access are in place, and the scroll
        // view is moved. Example: contacts and notification ticked with the listener enabled but
        // overlay not ticked, so Skip shows; with all three ticked the later check hides it again.
        if (findViewById<CheckBox>(ViewIds.cb1).isChecked
            && findViewById<CheckBox>(ViewIds.cb4).isChecked
            && isNotificationListenerEnabled()
        ) {
            findViewById<TextView>(ViewIds.skip).visibility = View.VISIBLE
            findViewById<ScrollView>(ViewIds.scrollview_id).post(
                ScrollToNotificationTask(this)
            )
        }
        // Undoes the tick set by the dialog's Allow button when the user came back without
        // enabling access.
        if (!isNotificationListenerEnabled()) {
            findViewById<CheckBox>(ViewIds.cb4).isChecked = false
        }
        if (findViewById<CheckBox>(ViewIds.cb1).isChecked
            && findViewById<CheckBox>(ViewIds.cb4).isChecked
            && findViewById<CheckBox>(ViewIds.cb3).isChecked
        ) {
            findViewById<TextView>(ViewIds.skip).visibility = View.INVISIBLE
        }
    }
}
