/*
 * Shows the contacts list inside MainActivity. onViewCreated wires the buttons and calls
 * loadContacts, which queries on a new thread and posts the sectioned result to the main thread as
 * a fresh adapter. The fragment is both the adapter's action handler and its list view, so taps
 * and long presses come back through the overriding methods here. Screens opened for a result are
 * started from the activity, not the fragment, so their results go to MainActivity, which reloads
 * the list.
 */
package app.contacts

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity2
import app.base.BaseFragment
import app.call.DefaultAccountResolver
import app.call.RecipientAccountAction
import app.contacts.query.ContactLoadTask
import app.contacts.query.ContactRepository
import app.contacts.query.RecentCallLoader
import app.contacts2.ContactAdapter
import app.contacts2.ContactAdapter2
import app.listener.ContactActionHandler
import app.listener.ContactListView
import app.sim.model.SimpleContactNew
import app.ui.layout.LayoutType
import com.ralrovo.speakcallername.R
import com.ralrovo.speakcallername.activity.CallDetailsActivity
import com.ralrovo.speakcallername.activity.DialpadActivity
import com.ralrovo.speakcallername.activity.EditAddActivity
import com.ralrovo.speakcallername.activity.MainActivity

/**
 * The dashboard's Contacts tab: the phone's contacts in letter sections. A row opens the contact's
 * call history, its call button places a call, a long press offers to edit or delete the contact;
 * the dial pad button opens the dial pad.
 */
class ContactFragment : BaseFragment(), ContactActionHandler, ContactListView {

    companion object {
        /** BaseActivity2's request code for READ_PHONE_STATE (9 is CALL_PHONE). */
        const val PERMISSION_READ_PHONE_STATE = 15
    }

    /**
     * Nullable so release can drop it; it is set in onViewCreated.
     */
    var recyclerView: RecyclerView? = null
    private var noContactView: View? = null

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.contact_recycler_view)
        // The !! holds only if the layout has a contact_recycler_view; otherwise this line throws.
        recyclerView!!.layoutManager = LinearLayoutManager(requireContext())
        noContactView = view.findViewById(R.id.no_contact_found)
        view.findViewById<View>(R.id.add_contact).setOnClickListener {
            val permissions = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
            // Both contact permissions must be held; if either is missing, both are requested
            // again.
            if (permissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
                openAddContact()
            } else {
                // MainActivity opens the add screen once request 103 is granted.
                ActivityCompat.requestPermissions(requireActivity(), permissions, 103)
            }
        }
        view.findViewById<View>(R.id.open_dialpad).setOnClickListener { startActivity(Intent(requireActivity(), DialpadActivity::class.java)) }
        // Runs each time the view is created, so a rebuilt tab queries the contacts again.
        loadContacts()
    }

    /** Queries the contacts on a worker thread and shows them in letter sections. */
    fun loadContacts() {
        // The cast requires MainActivity as the host; any other activity throws
        // ClassCastException.
        val activity = requireActivity() as MainActivity
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Without READ_CONTACTS no query runs; the empty view shows, and any adapter already
            // set stays.
            onToggle(true)
            return
        }
        // Handler on the main looper, so the adapter is set on the UI thread rather than the
        // worker thread.
        val handler = Handler(Looper.getMainLooper())
        // Each call starts its own thread, so two overlapping calls each post a result and the one
        // that finishes last sets the adapter.
        Thread(ContactLoadTask(ContactRepository(activity.applicationContext), false) { sections, _ ->
            handler.post {
                // The safe call matters because release may have nulled the view before this post
                // runs. The adapter receives sections and a separate copy holding the same
                // entries.
                recyclerView?.adapter = ContactAdapter2(activity, activity, LayoutType.LINEAR_VERTICAL, sections, ArrayList(sections), this, this)
                // An empty result shows the no-contact view; a non-empty one hides it.
                onToggle(sections.isEmpty())
            }
        }).start()
    }

    /** Opens the add-contact screen; MainActivity reloads the list when it returns OK (request 2). */
    fun openAddContact() {
        requireActivity().startActivityForResult(Intent(requireActivity(), EditAddActivity::class.java), 2)
    }

    override fun onContactSelected(contact2: SimpleContactNew) {
        // Only the first phone number is looked up; a contact with no numbers makes first() throw
        // NoSuchElementException.
        val calls = RecentCallLoader(requireContext()).load(contact2.phoneNumbers.first(), contact2.name, contact2.photoUri)
        // With no call-log rows for the number, a toast is shown instead of opening the details
        // screen.
        if (calls.isEmpty()) {
            Toast.makeText(requireContext(), R.string.contacts_no_history, Toast.LENGTH_SHORT).show()
            return
        }
        // MainActivity reloads the list when the details screen returns OK (request 5).
        requireActivity().startActivityForResult(Intent(requireActivity(), CallDetailsActivity::class.java)
            .putExtra("CONTACT_PHOTO_LIST", calls)
            .putExtra("CONTACT_PHOTO_URI", contact2.photoUri), 5)
    }

    override fun onNumberSelected(number: String) {
        val activity = requireActivity() as BaseActivity2
        // Takes the same path as AdRequestFactory.callNumber, with code 15 checked before the
        // resolver runs.
        activity.requestPermissionWithCallback(PERMISSION_READ_PHONE_STATE,
            DefaultAccountResolver(activity, null, RecipientAccountAction(activity, number), number))
    }

    override fun onItemLongClick(v: View, position: Int): Boolean {
        // The casts assume v is a direct child of a RecyclerView whose adapter is a
        // ContactAdapter; position indexes that adapter's contacts list.
        val contact = ((v.parent as RecyclerView).adapter as ContactAdapter).contacts[position]
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.contacts_delete_title)
            .setMessage(contact.name)
            .setPositiveButton(R.string.contacts_delete) { _, _ ->
                requireContext().contentResolver.delete(
                    ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, contact.rawId.toLong()), null, null)
                // The delete removes one raw contact by its id, and the list is then queried again
                // rather than edited in place.
                loadContacts()
            }
            .setNeutralButton(R.string.contacts_edit) { _, _ ->
                // MainActivity reloads the list when the edit screen returns OK (request 2).
                requireActivity().startActivityForResult(Intent(requireActivity(), EditAddActivity::class.java)
                    .setAction(Intent.ACTION_EDIT).putExtra(EditAddActivity.EXTRA_RAW_ID, contact.rawId), 2)
            }
            .setNegativeButton(R.string.contacts_cancel, null)
            .show()
        // Returns true to mark the long press as handled.
        return true
    }

    override fun onToggle(isEnabled: Boolean) {
        // onToggle(true) means the list is empty, so the placeholder shows.
        noContactView?.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    override fun release() {
        // After this, the null-safe uses in loadContacts and onToggle skip their view updates.
        recyclerView = null
        noContactView = null
    }
}
