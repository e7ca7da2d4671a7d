package com.ralrovo.speakcallername.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import app.call.ContactPhotoUpdater
import app.contacts.query.ContactLoadTask
import app.contacts.query.ContactRepository
import app.overlay.PhotoPickerAction
import app.sim.model.SimpleContactNew
import app.ui2.ViewIds
import com.ralrovo.speakcallername.R
import unnamed.EditAddClickListener

/**
 * Adds a contact (name, numbers separated by commas, email, organisation and photo) to the
 * Contacts provider, or with ACTION_EDIT updates the raw contact of EXTRA_RAW_ID; the photo is
 * taken with the camera or picked from the gallery.
 */
class EditAddActivity : ContactPhotoUpdater() {

    @JvmField val takePhotoOption = 0
    @JvmField val choosePhotoOption = 1
    /**
     * The two codes differ so onActivityResult can tell a capture from a pick.
     */
    @JvmField val captureRequestCode = 11
    @JvmField val pickRequestCode = 12
    @JvmField var photoUri: Uri? = null
    @JvmField var busy = false
    @JvmField val emailRegex = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"

    override fun setupViews() {
        setContentView(R.layout.activity_edit_add)
    }

    override fun loadData() {
        // An intent without an action is treated as adding a contact.
        val action = intent.action ?: Intent.ACTION_INSERT
        findViewById<View>(ViewIds.contact_photo).setOnClickListener(EditAddClickListener(0, this, action))
        findViewById<View>(R.id.iv_contact_photo).setOnClickListener(EditAddClickListener(1, this, action))
        findViewById<View>(R.id.btn_save_contact).setOnClickListener(EditAddClickListener(2, this, action))
        if (action == Intent.ACTION_EDIT) {
            // A missing extra reads as 0.
            loadContact(intent.getIntExtra(EXTRA_RAW_ID, 0))
        }
    }

    /**
     * Reads the raw contact on a worker thread (name and photo as the contacts list reads them, its
     * numbers, email and organisation) into contact and the fields, so that saving updates it.
     */
    private fun loadContact(rawId: Int) {
        val repository = ContactRepository(applicationContext)
        val handler = Handler(Looper.getMainLooper())
        Thread(ContactLoadTask(repository, false) { _, all ->
            val loaded = all.firstOrNull { it.rawId == rawId }
            if (loaded != null) {
                // These lookups run on the worker thread, before the post, so showContact only
                // touches views.
                loaded.phoneNumbers = repository.getPhoneNumbers(loaded.contactId)
                // The returned maps are keyed by raw id; a missing entry gives no emails.
                loaded.emailId = repository.loadEmails(rawId)[rawId] ?: ArrayList()
                // A missing entry keeps the organisation read with the list.
                loaded.organization = repository.loadNames(rawId)[rawId] ?: loaded.organization
                handler.post { showContact(loaded) }
            }
        }).start()
    }

    private fun showContact(loaded: SimpleContactNew) {
        contact = loaded
        findViewById<EditText>(ViewIds.tv_contact_name).setText(loaded.name)
        // The numbers are joined with commas, the same separator the phone field uses when adding.
        findViewById<EditText>(ViewIds.tv_contact_phone).setText(loaded.phoneNumbers.joinToString(","))
        // Only the first email is shown.
        findViewById<EditText>(ViewIds.tv_contact_email).setText(loaded.emailId.firstOrNull()?.value ?: "")
        findViewById<EditText>(ViewIds.tv_contact_office).setText(loaded.organization.company)
        // The photo's path is what saving compares with the contact's photo: kept, it stays.
        if (loaded.photoUri.isNotEmpty()) {
            ContactPhotoUpdater.`updateContactPhoto$default`(this, loaded.photoUri, findViewById<RelativeLayout>(ViewIds.contact_photo),
                findViewById<ImageView>(R.id.iv_contact_photo), null, 8, null)
        }
    }

    fun findView(id: Int): View = findViewById(id)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val photo = when {
            // A cancelled or failed result leaves the photo as it is.
            resultCode != RESULT_OK -> null
            // A capture result uses photoUri, not the returned data.
            requestCode == captureRequestCode -> photoUri
            // A pick uses the returned uri, falling back to photoUri when data has none.
            requestCode == pickRequestCode -> data?.data ?: photoUri
            else -> null
        } ?: return
        ContactPhotoUpdater.`updateContactPhoto$default`(this, photo.toString(), findViewById<RelativeLayout>(ViewIds.contact_photo),
            findViewById<ImageView>(R.id.iv_contact_photo), null, 8, null)
    }

    companion object {
        /** The raw contact id that ACTION_EDIT opens. */
        const val EXTRA_RAW_ID = "contact_raw_id"

        /** The photo options (take, choose, remove) for the photo placeholder and the photo. */
        @JvmStatic
        fun handleAction(activity: EditAddActivity, action: String) {
            val options = arrayOf(activity.getString(R.string.take_photo), activity.getString(R.string.choose_photo), activity.getString(R.string.remove_photo))
            // which is the index of the tapped option in options: 0 take, 1 choose, 2 remove.
            AlertDialog.Builder(activity).setItems(options) { _, which -> PhotoPickerAction(activity).invoke(which) }.show()
        }
    }
}
