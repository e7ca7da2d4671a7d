/*
 * Dialpad screen: typed text filters a contact list that is loaded on a background thread, a tap
 * dials a contact's first number, and a long press copies that number into the input. Typing
 * before the load finishes, or without the contacts permission, filters nothing, because
 * inputLocked stays true and the adapter stays null. Dialling always goes through
 * onNumberSelected, which skips empty text.
 */
package com.ralrovo.speakcallername.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity2
import app.common.AdRequestFactory
import app.contacts.query.ContactLoadTask
import app.contacts.query.ContactRepository
import app.contacts2.ContactAdapter3
import app.listener.ContactActionHandler
import app.listener.ContactListView
import app.listener.ItemClickListener
import app.overlay.DialpadInputCheckTask
import app.sim.model.SimpleContactNew
import app.ui2.ViewIds
import com.ralrovo.speakcallername.R

/**
 * Dial a typed number, or a contact found by the typed name or number.
 */
class DialpadActivity : BaseActivity2(), ContactActionHandler, ItemClickListener, ContactListView {

    /** True until the contacts are loaded: there is nothing to filter yet. */
    private var inputLocked = true
    private var adapter: ContactAdapter3? = null

    override fun setupViews() {
        setContentView(R.layout.activity_dialpad)
    }

    override fun loadData() {
        val input = findViewById<EditText>(ViewIds.dialpad_input)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (!inputLocked) adapter?.filter?.filter(s.toString())
            }
        })
        // The dial button works even when contacts never load; it dials whatever is typed.
        findViewById<View>(R.id.btn_dial).setOnClickListener { onNumberSelected(input.text.toString()) }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_dialpad_contacts)
        recyclerView.layoutManager = LinearLayoutManager(this)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Without READ_CONTACTS no list is built, so input stays locked and the adapter stays
            // null.
            return
        }
        val handler = Handler(Looper.getMainLooper())
        Thread(ContactLoadTask(ContactRepository(applicationContext), false) { _, all ->
            handler.post {
                adapter = ContactAdapter3(this, all, ArrayList(all), this, this, this)
                recyclerView.adapter = adapter
                inputLocked = false
                // Queued behind this block, so it runs after the adapter is attached and input is
                // unlocked.
                handler.post(DialpadInputCheckTask(this))
            }
        }).start()
    }

    /** Puts the text in the dial field and shows the contacts that match it. */
    fun setDialpadText(text: String) {
        val input = findViewById<EditText>(ViewIds.dialpad_input)
        input.setText(text)
        // Moves the cursor to the end so further digits are appended.
        input.setSelection(text.length)
        adapter?.filter?.filter(text)
    }

    override fun onItemClick(view: View, position: Int) {
        // Items exist only once the adapter is set, so the non-null assertion holds for clicks; a
        // contact without numbers does nothing.
        adapter!!.contacts[position].phoneNumbers.firstOrNull()?.let { onNumberSelected(it) }
    }

    override fun onContactSelected(contact2: SimpleContactNew) {
        contact2.phoneNumbers.firstOrNull()?.let { setDialpadText(it) }
    }

    override fun onNumberSelected(number: String) {
        if (number.isNotEmpty()) AdRequestFactory.callNumber(this, number)
    }

    override fun onItemLongClick(v: View, position: Int): Boolean {
        onContactSelected(adapter!!.contacts[position])
        // Returning true consumes the long press.
        return true
    }

    override fun onToggle(isEnabled: Boolean) {
        findViewById<View>(R.id.tv_dialpad_none).visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Lets Java code read the private lock flag.
         */
        @JvmStatic
        fun isInputLocked(activity: DialpadActivity) = activity.inputLocked
    }
}
