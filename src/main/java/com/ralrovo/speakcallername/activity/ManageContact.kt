/*
 * Lists the contacts that get their own announcement flags and keeps that list as JSON under
 * PREF_SELECTED_SAVED_LIST. loadData reads the list, shows an empty-state layout when it has no
 * entries, and wires the default switches through bindDefaults. Picking a phone contact opens a
 * dialog that reuses bindDefaults on its own view; its switches share the same preference keys,
 * which the dismiss listener resets from the screen's switches. onAdd and onRemove append or drop
 * one entry and write the whole list back.
 */
package com.ralrovo.speakcallername.activity

import android.app.AlertDialog
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity2
import app.common.AdRequestFactory
import app.contacts.model.ContactData
import app.contacts2.ContactManagerAdapter
import app.contacts2.DismissDialogClickListener
import app.listener.ContactActionListener
import app.overlay.AddContactClickListener
import app.overlay.ContactDisableToggleListener
import app.overlay.ContactVisibilityToggleListener
import app.ui.layout.EntryListTypeToken
import com.google.gson.Gson
import com.ralrovo.speakcallername.R
import unnamed.ManageContactCheckListener
import unnamed.ManageContactToggleListener

/**
 * The managed contacts: each has its own call / SMS / WhatsApp / disable flags, kept in
 * PREF_SELECTED_SAVED_LIST for the announcer. The switches on top are the defaults of a new contact.
 */
class ManageContact : BaseActivity2(), ContactActionListener {

    @JvmField var savedContacts: ArrayList<ContactData>? = null
    @JvmField var contactAdapter: ContactManagerAdapter? = null
    @JvmField var noContactLayout: RelativeLayout? = null

    override fun setupViews() {
        setContentView(R.layout.activity_manage_contact)
    }

    override fun loadData() {
        // A missing preference string makes Gson return null, so the screen starts from an empty
        // list.
        savedContacts = Gson().fromJson<ArrayList<ContactData>>(
            AdRequestFactory.getPrefs(this).getString("PREF_SELECTED_SAVED_LIST", null), EntryListTypeToken().type) ?: ArrayList()
        noContactLayout = findViewById(R.id.rl_no_contact)
        noContactLayout!!.visibility = if (savedContacts!!.isEmpty()) View.VISIBLE else View.GONE
        contactAdapter = ContactManagerAdapter(this, savedContacts, this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_manage_contact)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = contactAdapter
        bindDefaults(window.decorView)
        findViewById<View>(R.id.btn_add_contact).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_PICK_CONTACT)
        }
    }

    /** The default switches (call, SMS, WhatsApp, disable) from their stored values, saved on change. */
    private fun bindDefaults(root: View) {
        // Only call, SMS and WhatsApp go through this loop; the disable switch is handled below
        // because it also shows or hides the note.
        for (kind in 0..2) {
            val box = root.findViewById<CompoundButton>(ids[kind])
            // These three default to on when never stored.
            box.isChecked = AdRequestFactory.getBoolean(this, keys[kind], true)
            // The root decides the listener: the screen's window gets the toggle listeners, and
            // the dialog's view gets the check listeners.
            box.setOnCheckedChangeListener(if (root === window.decorView) ManageContactToggleListener(kind, this) else ManageContactCheckListener(kind, this))
        }
        val disable = root.findViewById<CompoundButton>(R.id.sw_disable)
        val note = root.findViewById<LinearLayout>(R.id.ll_disabled_note)
        // Disable defaults to off, and the note's visibility starts in step with it.
        disable.isChecked = AdRequestFactory.getBoolean(this, "PREF_SELECTED_CONTACT_DISABLE", false)
        note.visibility = if (disable.isChecked) View.VISIBLE else View.GONE
        disable.setOnCheckedChangeListener(if (root === window.decorView) ContactDisableToggleListener(this, note) else ContactVisibilityToggleListener(this, note))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request or missing data returns without a dialog.
        if (requestCode != REQUEST_PICK_CONTACT || resultCode != RESULT_OK || uri == null) {
            return
        }
        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
        contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Columns are read in projection order, with 0 as the name and 1 as the number;
                // null values become empty strings.
                showAddDialog(cursor.getString(0) ?: "", cursor.getString(1) ?: "")
            }
        }
    }

    /** Asks for the new contact's flags (starting from the defaults); OK adds it to the list. */
    fun showAddDialog(name: String, number: String) {
        val view = layoutInflater.inflate(R.layout.dialog_manage_contact, null)
        view.findViewById<TextView>(R.id.tv_cntct_name).text = name
        view.findViewById<TextView>(R.id.tv_cntct_number).text = number
        bindDefaults(view)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        view.findViewById<View>(R.id.btn_save).setOnClickListener(AddContactClickListener(this, name, number, dialog))
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener(DismissDialogClickListener(dialog))
        // The dialog's boxes write the default keys, which AddContactClickListener reads as the
        // new contact's choice; once it closes, the keys get the screen's switches back.
        dialog.setOnDismissListener {
            // Runs over all four keys, including disable, each copied from the activity's own
            // switch and not from the dialog.
            for (kind in 0..3) AdRequestFactory.putBoolean(this, keys[kind], findViewById<CompoundButton>(ids[kind]).isChecked)
        }
        dialog.show()
    }

    override fun onAdd(contact: ContactData) {
        savedContacts!!.add(contact)
        // The whole list is written each time.
        AdRequestFactory.putList(this, "PREF_SELECTED_SAVED_LIST", savedContacts)
    }

    override fun onRemove(contact: ContactData) {
        // remove drops the first entry equal to contact.
        savedContacts!!.remove(contact)
        AdRequestFactory.putList(this, "PREF_SELECTED_SAVED_LIST", savedContacts)
        noContactLayout!!.visibility = if (savedContacts!!.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Sent with the pick intent and checked in onActivityResult.
         */
        const val REQUEST_PICK_CONTACT = 1
        /** The default switches' keys and ids: call, SMS, WhatsApp, disable. */
        private val keys = arrayOf("PREF_SELECTED_CONTACT_CALL", "PREF_SELECTED_CONTACT_SMS", "PREF_SELECTED_CONTACT_WA", "PREF_SELECTED_CONTACT_DISABLE")
        /**
         * Index order matches keys, so ids[kind] and keys[kind] name the same setting.
         */
        private val ids = intArrayOf(R.id.sw_call, R.id.sw_sms, R.id.sw_wa, R.id.sw_disable)
    }
}
