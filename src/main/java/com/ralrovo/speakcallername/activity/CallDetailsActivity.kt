/*
 * Shows one number's call details and actions. loadData reads a serialized RecentCall list from
 * the intent, takes its first entry as the number, name and call type, shows a photo, lists every
 * entry in a RecyclerView and asks AppUtils.blockNumber for the block state, which arrives in
 * onResult. Five action rows go through onClick to share, call, SMS, delete or block/unblock.
 * Delete and block/unblock open a confirm dialog whose outcome returns through the DialogListener
 * callbacks onDisconnect, onReject and onAnswer. The blocked field is set by onResult and by
 * onAnswer/onReject, and it decides which dialog the block row opens.
 */
package com.ralrovo.speakcallername.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.CallLog
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import app.ui2.AppUtils
import com.ralrovo.speakcallername.R
import app.contacts2.CallHistoryAdapter as RecentCallAdapter
import app.base.BaseActivity2
import app.blocklist.BlockNumberListener as BlockListener
import app.blocklist.BlockNumberManager as BlockTasks
import app.blocklist.BlockNumberFilter as BlockedNumber
import app.listener.CallActionListener as DialogListener
import app.contacts.model.RecentCall
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.avatar.image.loader.ContactImageLoader
import app.common.AdRequestFactory as Prefs
import app.engine.Analytics
import app.ads2.AnalyticsLogger

class CallDetailsActivity : BaseActivity2(),
    View.OnClickListener, BlockListener,
    DialogListener {

    var blockIcon: ImageView? = null
    lateinit var imageView: ImageView
    var blockLabel: TextView? = null
    /**
     * Copied from the first entry's type in loadData and passed into the BlockedNumber record that
     * onReject stores.
     */
    var callType: Int = 0
    /**
     * Empty until loadData runs; share, call, SMS, delete and block all act on this value.
     */
    var number: String = ""
    var contactName: String = ""

    /**
     * True means the number is currently shown as blocked, so the block row offers an unblock
     * dialog.
     */
    var blocked: Boolean = false

    /**
     * loadData finds its views by id in this layout, so the layout must be set before those
     * lookups.
     */
    override fun setupViews() {
        setContentView(R.layout.activity_call_details)
    }

    override fun loadData() {
        val bundle = intent

        setSupportActionBar(findViewById<Toolbar>(R.id.mToolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        imageView = findViewById(R.id.imageView)
        blockIcon = findViewById(R.id.img_block_contact_name)
        blockLabel = findViewById(R.id.txt_block)

        // The cast fails if the extra is missing, and every later [0] access throws
        // IndexOutOfBoundsException on an empty list, so callers must pass at least one entry.
        val contactPhotos = bundle.getSerializableExtra("CONTACT_PHOTO_LIST") as ArrayList<RecentCall>
        val contactPhotoUri = bundle.getStringExtra("CONTACT_PHOTO_URI")
        // The !! throws if the URI extra is absent. A non-empty URI is loaded with Glide. An empty
        // one falls back to ContactImageLoader, which is also given the first entry's name.
        if (contactPhotoUri!!.isNotEmpty() && contactPhotoUri != "") {
            Glide.with(this)
                .load(contactPhotoUri)
                .into(imageView)
        } else {
            ContactImageLoader(this)
                .loadImage(contactPhotoUri, imageView, contactPhotos[0].name)
        }
        Log.d(
            "CallerNameSpeaker",
            "CallDetailsActivity.initializeViews " + contactPhotos[0].name + " " + contactPhotos[0].phoneNumber + " " + contactPhotos.size
        )

        // Only the first entry supplies the identity used by every action; the other entries are
        // only listed.
        number = contactPhotos[0].phoneNumber
        contactName = contactPhotos[0].name
        callType = contactPhotos[0].type
        // Passes this activity as the listener, so the block state is expected to come back
        // through onResult.
        AppUtils.blockNumber(this@CallDetailsActivity, number, this)
        findViewById<TextView>(R.id.tv_name).setText(contactName)

        // For example, if a call has no saved contact, the name and number can both be "555". The
        // name line already shows it, so the number row is hidden.
        if (contactPhotos.get(0).name == contactPhotos.get(0).phoneNumber) {
            findViewById<TextView>(R.id.tv_number).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_number).text = number
        }

        val mRecyclerView: RecyclerView = findViewById(R.id.mRecyclerView)
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.setLayoutManager(mLayoutManager)

        // The adapter gets the whole list, so every entry appears in the history, including the
        // first.
        val mAdapter = RecentCallAdapter(this, contactPhotos)
        mRecyclerView.setAdapter(mAdapter)

        // All five rows share this activity as listener and are told apart by id in onClick.
        findViewById<LinearLayout>(R.id.ll1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll3).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll4).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll5).setOnClickListener(this)

        // The banner view from Analytics is appended into the adsbanner container.
        val main = findViewById<View>(R.id.adsbanner) as LinearLayout
        main.addView(Analytics.getInstance().getBannerView(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so returning from the default-dialer request always goes
        // on to place the call to number.
        if (requestCode == BaseActivity2.REQUEST_CODE_DEFAULT_DIALER) {
            Prefs.callNumber(this, number)
        }
    }

    /**
     * blockLabel and blockIcon are assigned in loadData, so onResult must not be reached before
     * loadData has run.
     */
    override fun onResult(isBlock: Boolean) {
        blocked = isBlock
        Log.d("insertTrackNuncTask", "Test doInBackground track count fun isBlock..." + isBlock + "  " + blocked)
        // When blocked, the label offers "unblock", the block badge shows and the button uses
        // ic_block. The else branch reverses all three.
        if (blocked) {
            blockLabel!!.setText(R.string.unblock)
            blockIcon!!.visibility = View.VISIBLE

            findViewById<ImageButton>(R.id.img_block).setBackgroundResource(R.drawable.ic_block)
        } else {
            blockLabel!!.setText(R.string.block)
            blockIcon!!.visibility = View.GONE

            findViewById<ImageButton>(R.id.img_block).setBackgroundResource(R.drawable.ic_unblock)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes the screen. Other items fall through to the base
            // class.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {

            R.id.ll1 -> {
                AnalyticsLogger.logEvent(this, "AN_FIREBASE_DETAIL_PAGE_SHARE_CONTACT")
                // For example, the name "Ann" and the number "555" give the two-line text
                // "Ann\n555".
                val shareBody = contactName + "\n" + number
                val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody)
                sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(Intent.createChooser(sharingIntent, "Share using"))
            }
            R.id.ll2 -> {
                AnalyticsLogger.logEvent(this, "AN_FIREBASE_DETAIL_PAGE_CALLING")

                val hasPermission: Boolean

                val isDefault: Boolean = isDefaultDialer()
                val context: Context = this
                // Being the default dialer counts as permission. Otherwise the flag comes from
                // Prefs.getDefaultPermissionBoolean.
                hasPermission = if (isDefault) {
                    true
                } else {
                    Prefs.getDefaultPermissionBoolean(context)
                }

                // Without permission, requestDefaultDialer is called. Its result comes back
                // through onActivityResult, which then places the call.
                if (hasPermission) {
                    Prefs.callNumber(this, number)
                } else if (isDefault) {
                    requestDefaultDialer()
                } else
                    requestDefaultDialer()
            }

            R.id.ll3 -> {
                AnalyticsLogger.logEvent(this, "AN_FIREBASE_DETAIL_PAGE_SMS")
                // The SMS starts with an empty body, addressed to number.
                AppUtils.sendSms(this, number, "")
            }

            R.id.ll4 -> {
                AnalyticsLogger.logEvent(this, "AN_FIREBASE_DETAIL_PAGE_DELETE")
                val li = this.layoutInflater
                val msg = getString(R.string.delete_this_contact)
                val msgDesc = getString(R.string.delete_this_contact_content)
                val ok = getString(R.string.delete)
                val cancel = getString(R.string.cancel)
                // The dialog reports back through DialogListener, which leads to onDisconnect
                // here.
                AppUtils.showConfirmDialog(this, li, msg, msgDesc, ok, cancel, this)
            }

            R.id.ll5 -> {
                // Both branches share one dialog call and differ only in their strings; confirming
                // reaches onReject or onAnswer through DialogListener.
                if (blocked) {
                    AnalyticsLogger.logEvent(this, "AN_FIREBASE_DETAIL_PAGE_CONTACT_BLOCK_UNBLOCK")
                    val li = this.layoutInflater
                    val msg = getString(R.string.unblock_contact)
                    val msgDesc = getString(R.string.unblocl_contact_content)
                    val ok = getString(R.string.unblock)
                    val cancel = getString(R.string.cancel)
                    AppUtils.showConfirmDialog(this, li, msg, msgDesc, ok, cancel, this)
                } else {
                    AnalyticsLogger.logEvent(this, "AN_FIREBASE_DETAIL_PAGE_CONTACT_BLOCK_UNBLOCK")
                    val li = this.layoutInflater
                    val msg = getString(R.string.block_contact)
                    val msgDesc = getString(R.string.blocl_contact_content)
                    val ok = getString(R.string.block)
                    val cancel = getString(R.string.cancel)
                    AppUtils.showConfirmDialog(this, li, msg, msgDesc, ok, cancel, this)
                }
                // The full-screen ad is requested after either dialog opens, whichever branch ran.
                Analytics.getInstance().showFullAds(this, false)
            }
        }
    }

    /**
     * Starts CheckNumberTask with this activity as listener. blocked is set to false straight
     * away, without waiting for the task.
     */
    override fun onAnswer() {
        // the shared block helper must exist before a task is started
        BlockTasks.getInstance()!!
        BlockTasks.CheckNumberTask(this, number, this).execute()
        blocked = false
    }

    override fun onReject() {
        // The record uses id 0 with the current number, name and call type.
        var q = BlockedNumber(0, number, contactName, callType)

        // the shared block helper must exist before a task is started
        BlockTasks.getInstance()!!
        BlockTasks.InsertHistoryTask(this, q, this).execute()
        // For example, number "555" shows the toast "555 Blocked". blocked becomes true right
        // after the task starts, not after it ends.
        Toast.makeText(this, q.contactNumber + " Blocked", Toast.LENGTH_SHORT).show()
        blocked = true
    }


    /**
     * The selection matches the NUMBER column exactly. For example, number "555" deletes rows
     * stored as "555" but not "+1555".
     */
    override fun onDisconnect() {
        var selection = "NUMBER=?"

        // The delete, broadcast and toast run only when WRITE_CALL_LOG is granted. Without it,
        // nothing is deleted and no message is shown.
        val isNameSet = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED)
        if (isNameSet) {
            contentResolver.delete(CallLog.Calls.CONTENT_URI, selection, arrayOf(number))

            // The action and the extra key use the same string, and receivers must match it
            // exactly as spelled.
            val intent = Intent("CONTACT_DETETE_CALL_LOGS_LIST")
            intent.putExtra("CONTACT_DETETE_CALL_LOGS_LIST", true)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            Toast.makeText(this, number + " Deleted", Toast.LENGTH_SHORT).show()
        }

        // The activity closes whether or not the deletion ran.
        finish()
    }


}
